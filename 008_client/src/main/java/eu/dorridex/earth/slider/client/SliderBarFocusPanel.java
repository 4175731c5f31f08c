package eu.dorridex.earth.slider.client;

import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.FocusPanel;

/**
 * A FocusPanel that forwards its browser events to a {@link BrowserEventParent}.
 * 
 */
public class SliderBarFocusPanel extends FocusPanel {

	private BrowserEventParent listener;

	/**
	 * Creates a panel with the given listener to listen for browser events
	 */
	public SliderBarFocusPanel(final BrowserEventParent newListener) {
		listener = newListener;
	}


	/**
	 * FocusPanel's own handlers run first, then the listener. With a null listener, forwarding is
	 * skipped.
	 */
	public final void onBrowserEvent(final Event event) {
		super.onBrowserEvent(event);
		if (listener != null) {
			listener.onBrowserFocusPanelEvent(event);
		}
	}
}
