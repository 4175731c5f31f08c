package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Widget;

/**
 * A panel holding a row of buttons.
 */
public abstract class BaseButtonPanel extends Composite {

	public abstract void clearButtons();

	public abstract int numberOfButtons();

	public abstract void addButton(Widget button);
}
