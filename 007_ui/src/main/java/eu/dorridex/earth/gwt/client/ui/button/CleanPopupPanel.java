package eu.dorridex.earth.gwt.client.ui.button;

import com.google.gwt.user.client.ui.PopupPanel;

/**
 * A popup panel whose look is left to the style name its user sets.
 */
public class CleanPopupPanel extends PopupPanel {

	public CleanPopupPanel(boolean autoHide) {
		super(autoHide);
	}
}
