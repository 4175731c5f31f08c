package eu.dorridex.earth.gwt.client.ui.events.enter;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event for detecting a Enter Key event on an UiObject.
 */
public class KeyEnterEvent extends GwtEvent<KeyEnterHandler> {

	private static Type<KeyEnterHandler> TYPE;

	/**
	 * Fire a new event on the source.
	 *
	 * @param source
	 *            the object to fire the event on
	 * @return the event that was fired or NULL if no handler type was ever requested
	 */
	public static KeyEnterEvent fire(HasKeyEnterEventHandlers source) {
		// No handler can be registered before getType() creates the type, so while TYPE is still
		// null nobody can be listening and the event is not fired at all.
		if (TYPE != null) {
			KeyEnterEvent event = new KeyEnterEvent();
			source.fireEvent(event);
			return event;
		}
		return null;
	}

	public static Type<KeyEnterHandler> getType() {
		if (TYPE == null) {
			TYPE = new Type<KeyEnterHandler>();
		}
		return TYPE;
	}

	@Override
	public final Type<KeyEnterHandler> getAssociatedType() {
		// This is non-null for any event sent through fire(), which only builds events after the
		// type exists.
		return TYPE;
	}

	@Override
	protected void dispatch(KeyEnterHandler handler) {
		handler.handleKeyEnterEvent(this);
	}

	/**
	 * Check if at the keycode is valid.
	 *
	 * @param keyCode
	 *            the keycode to check
	 * @return true if the key code is the enter key
	 */
	public static boolean isValidKeyCode(int keyCode) {
		if (keyCode == KeyCodes.KEY_ENTER) {
			return true;
		}
		return false;
	}

}
