package eu.dorridex.earth.gwt.client.ui.button;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;

/**
 * A touch toggle button. All this should work on regular screen, only problem is hover, which looks different. 
 * Never the less we just replicate it with a touch hover.<br>
 The text and image change with the selected state, and the style <code>ftr-active</code> marks the selected state.
 */
public class TouchToggleButton extends Composite implements HasClickHandlers, ClickHandler, Focusable {
	/** A hover enabled panel to contain the button */
	protected FocusPanel main = new FocusPanel();

	/** Used for text of the button */
	private InlineLabel textSpan =  new InlineLabel();

	/** The texts for the selected and deselected state */
	private final String text, deselected;

	/** The images for the selected and deselected state */
	private final Image image, deselectImage;

	/** Just like {@link TouchToggleButton#TouchToggleButton(String, Image, UiType)} but without text/image and touch enabled. */
	public TouchToggleButton() {
		this(null, null, UiType.Touch);
	}

	/** Just like {@link TouchToggleButton#TouchToggleButton(String, Image, UiType)} but without text/image. */
	public TouchToggleButton(UiType forTouch) {
		this(null, null, forTouch);
	}

	/** Just like {@link TouchToggleButton#TouchToggleButton(String, Image, UiType)} but without image and touch enabled. */
	public TouchToggleButton(String newText) {
		this(newText, null, UiType.Touch);
	}

	/** Just like {@link TouchToggleButton#TouchToggleButton(String, Image, UiType)} but without image. */
	public TouchToggleButton(String newText, UiType forTouch) {
		this(newText, null, forTouch);
	}

	/** Just like {@link TouchToggleButton#TouchToggleButton(String, Image, UiType)} but without text and touch enabled. */
	public TouchToggleButton(Image newImage) {
		// Resolves to the (String, Image) constructor, so the type is Touch.
		this(null, newImage);
	}

	/** Just like {@link TouchToggleButton#TouchToggleButton(String, Image, UiType)} but without text */
	public TouchToggleButton(Image newImage, UiType forTouch) {
		this(null, newImage, forTouch);
	}

	/** Just like {@link TouchToggleButton#TouchToggleButton(String, Image, UiType)} but touch enabled. */
	public TouchToggleButton(String newText, Image newImage) {
		this(newText, newImage, UiType.Touch);
	}

	/** Just the same as  {@link TouchToggleButton#TouchToggleButton(String, String, Image, UiType)} but without deselect text. */
	public TouchToggleButton(String newText, Image newImage, UiType forTouch) {
		this(newText, null, newImage, forTouch);
	}

	/** Just the same as  {@link TouchToggleButton#TouchToggleButton(String, String, Image, UiType)} but without image and with no touch support. */
	public TouchToggleButton(String newText, String newSelectedText) {
		// Unlike the other short forms, this one defaults to Regular.
		this(newText, newSelectedText, null, UiType.Regular);
	}

	/** Just the same as  {@link TouchToggleButton#TouchToggleButton(String, String, Image, Image, UiType)} but without a not selected image. */
	public TouchToggleButton(String newText, String newDeselected, Image newImage, UiType forTouch) {
		this(newText, newDeselected, newImage, null, forTouch);
	}

	/** Construct a {@link TouchToggleButton}; text and image are swapped with the selected state, the image only if a deselect image is given.<br> */
	public TouchToggleButton(String newText, String newDeselected, Image newImage, Image newNotImage, UiType forTouch) {
		// initWidget runs first so the styles below land on main's element. The final fields are
		// set before setState reads them.
		initWidget(main);
		this.text = newText;
		this.image = newImage;
		this.deselectImage = newNotImage;
		this.deselected = newDeselected;
		super.addStyleName("ftr-button");
		super.addStyleName("ftr-toggle");
		// touch or notouch is always added here, whatever the image; a null forTouch gives
		// notouch.
		if (UiType.Touch.equals(forTouch)) {
			super.addStyleName("touch");
		} else {
			super.addStyleName("notouch");
		}
		// onClick does nothing here; the toggling happens in onBrowserEvent.
		main.addClickHandler(this);
		setImage(newImage);
		// The label is attached only here and in setText. setState changes its text but never
		// attaches it, so with null newText a deselected text stays hidden.
		if (newText != null) {
			main.getElement().appendChild(textSpan.getElement());
			textSpan.setText(newText);
		}
		// Starts deselected. With text "On" and deselected "Off" the button shows "Off" and, if
		// given, the deselect image.
		setState();
	}

	/** Add a style to the main panel (manly for the focus panel) */
	protected void addStyleNameToMain(String newStyle) {
		main.addStyleName(newStyle);
	}

	/** Remove a style to the main panel (manly for the focus panel) */
	protected void removeStyleNameToMain(String newStyle) {
		main.removeStyleName(newStyle);
	}

	/** is the toggle button selected and active. */
	private boolean selected = false;

	/** So we can remove the old one, rather than have then cumulative */
	private Element imagePlaced = null;

	/** Set the image for the button */
	public void setImage(Image newImage) {
		// A later toggle replaces an image set here whenever a deselect image was given.
		if (imagePlaced != null) {
			main.getElement().removeChild(imagePlaced);
			imagePlaced = null;
		}
		if (newImage != null) {
			imagePlaced = newImage.getElement();
			main.getElement().insertFirst(imagePlaced);
		}
	}

	/** Set a text for the button */
	public void setText(String newText) {
		// setState overwrites this text on the next toggle when a text is set for the state
		// reached.
		textSpan.setText(newText);
		if (!main.getElement().isOrHasChild(textSpan.getElement())) {
			main.getElement().appendChild(textSpan.getElement());
		}
	}

	/** See if we are enabled, by default that is true */
	private boolean enabled = true;

	/** Enable disable this button */
	public void setEnabled(boolean newState) {
		if (enabled != newState) {
			// ftr-disabled follows the old state: it is added when leaving enabled and removed
			// when returning.
			if (enabled) {
				super.addStyleName("ftr-disabled");
			} else {
				super.removeStyleName("ftr-disabled");
			}
			enabled = newState;
		}
	}

	/** @return true if this button is enabled/active.. */
	public boolean isEnabled() {
		return enabled;
	}

	/** We only toggle and delegate event(s) if enabled. */
	@Override
	public void onBrowserEvent(Event event) {
		if (enabled) {
			// Flips on every browser event delivered here, not only on clicks. It flips before
			// handlers run, so they already see the new isSelected().
			selected = !selected;
			setState();
			super.onBrowserEvent(event);
		} else {
			event.preventDefault();
		}
	}

	/** Add a click handler. */
	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		return addHandler(handler, ClickEvent.getType());
	}

	/** Registered on the main panel; does nothing by default, sub classes may override it. */
	@Override
	public void onClick(ClickEvent event) {
	}

	/**
	 * Gets the widget's position in the tab index.
	 * 
	 * @return the widget's tab index
	 */
	public int getTabIndex() {
		return main.getTabIndex();
	}

	/**
	 * Sets the 'access key' associated with the widget. The access key is a
	 * character that when pressed, along with a browser-specific modifier key,
	 * causes the widget to be focused or clicked (for example, when 'V' is the
	 * access key, Alt+V or Shift+Alt+V will select this widget). On most browsers, the
	 * modifier key is the 'alt' key.
	 * 
	 * @param key
	 *            the widget's access key
	 */
	public void setAccessKey(char key) {
		main.setAccessKey(key);
	}

	/**
	 * Focuses or blurs the button.
	 * 
	 * @param focused
	 *            true to focus the widget, false to blur it
	 */
	public void setFocus(boolean focused) {
		main.setFocus(focused);
	}

	/**
	 * Explicitly sets the position of the widget in the tab index. If set
	 * to <code>-1</code>, the widget will no longer be tabbable.
	 * 
	 * @param index
	 *            the widget's tab index
	 */
	public void setTabIndex(int index) {
		main.setTabIndex(index);
	}

	/** @return true if selected and active. */
	public boolean isSelected() {
		return selected;
	}

	/** Set the button as state selected or not, and update the look accordingly. No events are fired. */
	public void setSelected(boolean newSelected) {
		if (selected != newSelected) {
			selected = newSelected;
			setState();
		}
	}

	/** Set the active or not state by setting/removing styls and text/image */
	private void setState() {
		// Fields left null keep what is shown. With deselected null, the selected text stays after
		// deselecting.
		if (selected) {
			super.addStyleName("ftr-active");
			if (text != null)
				textSpan.setText(text);
			// Images swap only when a deselect image was given; otherwise the constructor image
			// stays for both states.
			if (deselectImage != null)
				setImage(image);
		} else {
			super.removeStyleName("ftr-active");
			if (deselected != null)
				textSpan.setText(deselected);
			if (deselectImage != null)
				setImage(deselectImage);
		}
	}
}
