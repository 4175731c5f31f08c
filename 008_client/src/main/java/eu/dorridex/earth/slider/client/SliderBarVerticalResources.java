/*
 * A GWT client bundle holding the vertical slider's CSS and knob image, with INSTANCE as the
 * generated bundle. GWT may rewrite the class names in SliderBarVertical.css, so widgets must read
 * them through the SliderBarCss methods rather than hard-coding them.
 */
package eu.dorridex.earth.slider.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.resources.client.ImageResource;

/**
 * The style and the knob image of the vertical slider.
 */
public interface SliderBarVerticalResources extends ClientBundle {

	SliderBarVerticalResources INSTANCE = GWT.create(SliderBarVerticalResources.class);

	/** The slider's style names. */
	interface SliderBarCss extends CssResource {

		String sliderBarVerticalShell();

		String sliderBarVerticalKnob();

		String majorLine();

		String minorLine();

		String sliderDisabled();
	}

	@Source("SliderBarVertical.css")
	SliderBarCss sliderBarCss();

	@Source("slider.png")
	ImageResource slider();
}
