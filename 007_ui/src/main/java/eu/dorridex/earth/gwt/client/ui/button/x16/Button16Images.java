package eu.dorridex.earth.gwt.client.ui.button.x16;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

import eu.dorridex.earth.gwt.client.ui.button.ButtonImages;

/**
 * We provide some images for 16x16, while having elements, typically navigation, with 24x24.
 */
public interface Button16Images extends ClientBundle, ButtonImages {

/** The back image. */
@Override
@Source("back_16.png")
ImageResource back();

/** The first image. */
@Override
@Source("first_16.png")
ImageResource first();

/** The next image. */
@Override
@Source("next_16.png")
ImageResource next();

/** The last image. */
@Override
@Source("last_16.png")
ImageResource last();

/** The no image. */
@Override
@Source("no_16.png")
ImageResource no();

}
