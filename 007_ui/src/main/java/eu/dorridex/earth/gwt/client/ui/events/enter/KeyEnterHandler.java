package eu.dorridex.earth.gwt.client.ui.events.enter;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handler for {@link KeyEnterEvent}.
 */
public interface KeyEnterHandler extends EventHandler {

	/**
	 * Called when {@link KeyEnterEvent} is fired.
	 * 
	 * @param event
	 *            the {@link KeyEnterEvent} that was fired
	 */

	void handleKeyEnterEvent(KeyEnterEvent event);

}
