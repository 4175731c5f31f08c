package eu.dorridex.earth.gwt.client.ui.event;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

/** A source of the click event send by a touch device button */
public interface HasClickTouchHandlers extends HasHandlers {
	/** Add an handler. */
	HandlerRegistration addClickHandler(ClickTouchHandler handler);
}
