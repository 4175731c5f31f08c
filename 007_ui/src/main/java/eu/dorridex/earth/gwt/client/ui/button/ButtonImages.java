package eu.dorridex.earth.gwt.client.ui.button;

import com.google.gwt.resources.client.ImageResource;

/**
 * The navigation images, in each size's own bundle.
 */
public interface ButtonImages {

	ImageResource back();

	ImageResource first();

	ImageResource next();

	ImageResource last();

	ImageResource no();
}
