package eu.dorridex.earth.gwt.client.ui.general;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.EventListener;
import com.google.gwt.user.client.ui.FlowPanel;

/**
 * Flow panel that can be clicked on.
 */
public class FlowClickPanel extends FlowPanel implements HasClickHandlers {

	/**
	 * setup code has to run once.
	 */
	private boolean init = true;

	@Override
	public HandlerRegistration addClickHandler(final ClickHandler handler) {
		// The DOM listener is installed only when the first handler is added. Later handlers join
		// the same handler list, so one click reaches every handler once.
		if (init) {
			// Without sinking ONCLICK the browser does not deliver clicks to the element's
			// listener.
			DOM.sinkEvents(getElement(), Event.ONCLICK);
			DOM.setEventListener(getElement(), new EventListener() {

				@Override
				public void onBrowserEvent(Event event) {
					fireClick(event);
				}
			});
			init = false;
		}
		return super.addHandler(handler, ClickEvent.getType());
	}

	/**
	 * Fire a click event for the native browser event.
	 *
	 * @param event
	 *            the event that caused this
	 */
	private void fireClick(Event event) {
		ClickEvent.fireNativeEvent(event, this);
	}


}
