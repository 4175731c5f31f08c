package eu.dorridex.earth.gwt.client.ui.event;

import com.google.gwt.event.shared.EventHandler;

/** Handler for the click event send by a touch device button */
public interface ClickTouchHandler extends EventHandler {
	/** Handles the click. */
	void onClick(ClickTouchEvent event);

}
