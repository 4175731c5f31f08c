package eu.dorridex.earth.gwt.client.ui.events.enter;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

/**
 * Object that can have {@link KeyEnterHandler}s attached to it.
 */
public interface HasKeyEnterEventHandlers extends HasHandlers {

	/**
	 * Add the handler to the UiObject.
	 * 
	 * @param handler
	 *            the handler to add.
	 * @return an object that can be used to unregister the handler.
	 */
	HandlerRegistration addKeyEnterHandler(KeyEnterHandler handler);
}
