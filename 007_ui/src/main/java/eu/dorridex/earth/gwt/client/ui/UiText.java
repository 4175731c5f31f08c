package eu.dorridex.earth.gwt.client.ui;

import com.google.gwt.i18n.client.Constants;

/**
 * The texts of the widgets, from UiText.properties.
 */
public interface UiText extends Constants {

	/** The legend of the required fields. */
	String requiredFields();
}
