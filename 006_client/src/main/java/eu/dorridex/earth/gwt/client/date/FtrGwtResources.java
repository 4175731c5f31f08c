package eu.dorridex.earth.gwt.client.date;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * The images of the date widgets.
 */
public interface FtrGwtResources extends ClientBundle {

	FtrGwtResources IMAGES = GWT.create(FtrGwtResources.class);

	/** Previous month. */
	@Source("cal_prev.png")
	ImageResource cal_prev();

	/** Next month. */
	@Source("cal_next.png")
	ImageResource cal_next();
}
