package eu.dorridex.earth.gwt.client.ui.button.x24;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

import eu.dorridex.earth.gwt.client.ui.button.ButtonImages;

/**
 * We provide some images for 24x24, typically for navigation elements.
 */
public interface Button24Images extends ClientBundle, ButtonImages {

/** The back image. */
@Override
@Source("back_24.png")
ImageResource back();

/** The first image. */
@Override
@Source("first_24.png")
ImageResource first();

/** The next image. */
@Override
@Source("next_24.png")
ImageResource next();

/** The last image. */
@Override
@Source("last_24.png")
ImageResource last();

/** The no image. */
@Override
@Source("no_24.png")
ImageResource no();

}
