package eu.dorridex.earth.gwt.client.ui.event;

import com.google.gwt.event.shared.GwtEvent;

/** A lean click event, send by a touch device button */
public class ClickTouchEvent extends GwtEvent<ClickTouchHandler> {
	/**
	 * Fires a click touch event on all registered handlers of the source.
	 * If the event type was never requested, this method will do nothing.
	 * 
	 * @param source
	 *            the source of the handlers
	 * @return the fired event, or null if nothing was fired
	 */
	public static ClickTouchEvent fire(HasClickTouchHandlers source) {
		// TYPE exists only after getType, which any handler registration calls. Without it no
		// handler can be listening, so no event is built.
		if (TYPE != null) {
			ClickTouchEvent event = new ClickTouchEvent();
			source.fireEvent(event);
			return event;
		}
		return null;
	}

	/** Gets the type associated with this event. */
	public static GwtEvent.Type<ClickTouchHandler> getType() {
		// Created on first use and then shared by every fire and registration.
		if (TYPE == null)
			TYPE = new GwtEvent.Type<ClickTouchHandler>();
		return TYPE;
	}

	/** The event type, only created if it is used by somebody */
	private static GwtEvent.Type<ClickTouchHandler> TYPE;

	/**
	 * The event carries no parameters, so we just have a constructor.
	 */
	protected ClickTouchEvent() {
	}

	/** Get the type field */
	@Override
	public final GwtEvent.Type<ClickTouchHandler> getAssociatedType() {
		// Non-null for events from fire, which builds one only after TYPE exists.
		return TYPE;
	}

	/** handler, dispatch to public void onClick(ClickTouchEvent event). */
	@Override
	protected void dispatch(ClickTouchHandler handler) {
		handler.onClick(this);
	}
}
