package eu.dorridex.earth.gwt.client.ui;

import com.google.gwt.core.client.GWT;

/**
 * The shared resources of the widgets.
 */
public class ImageResources {

	/** The texts of the widgets. */
	public static final UiText STATIC_TEXT = GWT.create(UiText.class);
}
