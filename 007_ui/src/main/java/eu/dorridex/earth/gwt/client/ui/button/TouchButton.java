package eu.dorridex.earth.gwt.client.ui.button;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;

import eu.dorridex.earth.gwt.client.ui.event.ClickTouchEvent;
import eu.dorridex.earth.gwt.client.ui.event.ClickTouchHandler;
import eu.dorridex.earth.gwt.client.ui.event.HasClickTouchHandlers;

/**
 * A touch control button. All this should work on regular screen, only problem is hover, which looks different. 
 * Never the less we just replicate it with a touch hover.<br>
 Add a image with icon and a text, or any combination of both.
 */
public class TouchButton extends Composite implements HasClickHandlers, Focusable, HasClickTouchHandlers {
	/** A hover enabled panel to contain the button */
	protected FocusPanel main = new FocusPanel();
	/** The place where the text goes */
	protected InlineLabel text = new InlineLabel();

	/** Just like {@link TouchButton#TouchButton(String, UiType)} but without a fixed text/nor image but touch enabled. You can however fix it later with styles or an image. */
	@UiConstructor
	public TouchButton() {
		this(null, null, UiType.Touch);
	}

	/** A {@link TouchButton} constructor which apples the <code>touch</code> style or <code>notouch</code> style for the given {@link UiType} if no image is provided,
	 * (unless you override that with the Boolean on the 4 param. variant).
	 * Just like {@link TouchButton#TouchButton(String, UiType)} but without a fixed text/nor image. You can however fix it later with styles or an image. */
	public TouchButton(UiType forTouch) {
		this(null, null, forTouch);
	}

	/** Just like {@link TouchButton#TouchButton(String, UiType)} but with a fixed text but no image. You can however fix it later with styles or an image. */
	public TouchButton(String newText) {
		this(newText, null, UiType.Touch);
	}

	/** A {@link TouchButton} constructor which apples the <code>touch</code> style or <code>notouch</code> style for the given {@link UiType} if no image is provided,
	 * (unless you override that with the Boolean on the 4 param. variant).
	 * Just like {@link TouchButton#TouchButton(String, UiType)}, with a fixed text but no image. You can however fix it later with styles or an image. */
	public TouchButton(String newText, UiType forTouch) {
		this(newText, null, forTouch);
	}

	/** Just like {@link TouchButton#TouchButton(String, UiType)}, with a fixed image but no text. You can however fix it later with styles or an image. */
	public TouchButton(Image newImage) {
		this(null, newImage);
	}

	/** A {@link TouchButton} constructor which apples the <code>touch</code> style or <code>notouch</code> style for the given {@link UiType} if no image is provided,
	 * (unless you override that with the Boolean on the 4 param. variant).
	 * Just like {@link TouchButton#TouchButton(String, UiType)}, with a fixed image but no text. You can however fix it later with styles or an image. */
	public TouchButton(Image newImage, UiType forTouch) {
		this(null, newImage, forTouch);
	}

	/** Just like {@link TouchButton#TouchButton(String, UiType)}, with a fixed text and image. You can however fix it later with styles or an image. */
	public TouchButton(String newText, Image newImage) {
		this(newText, newImage, UiType.Touch);
	}

	/** A {@link TouchButton} constructor which apples the <code>touch</code> style or <code>notouch</code> style for the given {@link UiType} if no image is provided,
	 * (unless you override that with the Boolean on the 4 param. variant).
	 * Create ia Touch or Non touch {@link TouchButton}, with a fixed text and image. You can however fix it later with styles or an image. */
	public TouchButton(String newText, Image newImage, UiType forTouch) {
		this(newText, newImage, forTouch, true);
	}

	/** A {@link TouchButton} constructor which apples the <code>touch</code> style or <code>notouch</code> style for the given {@link UiType} if no image is provided
	 * or if <code>setTouch</code> is true.
	 * Create ia Touch or Non touch {@link TouchButton}, with a fixed text and image. You can however fix it later with styles or an image. */
	public TouchButton(String newText, Image newImage, UiType forTouch, boolean setTouch) {
		// initWidget must run first. The style names added below land on main's element, which
		// becomes this composite's element only here.
		initWidget(main);
		super.addStyleName("ftr-button");
		// With an image and setTouch false, neither touch nor notouch is added. The three-argument
		// constructors always pass true, so they always get one of the two.
		if (newImage == null || setTouch) {
			// A null forTouch fails this equals test and gives notouch.
			if (UiType.Touch.equals(forTouch)) {
				super.addStyleName("touch");
			} else {
				super.addStyleName("notouch");
			}
		}
		main.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Enabled is read at click time, so calling setEnabled after construction takes
				// effect here too.
				if (enabled) {
					handleClick();
				}
			}
		});
		// The image goes in before the text is appended, so it sits first. With null text the
		// label stays detached until setText.
		setImage(newImage);
		if (newText != null) {
			main.getElement().appendChild(text.getElement());
			text.setText(newText);
		}
	}

	/** Called on a click while the button is enabled; fires a {@link ClickTouchEvent}. Override this to handle the click differently. */
	public void handleClick() {
		// Fires nothing and returns null unless ClickTouchEvent.getType has run, which registering
		// a ClickTouchHandler does.
		ClickTouchEvent.fire(this);
	}

	/** Add a style to the main panel (manly for the focus panel) */
	public void addStyleNameToMain(String newStyle) {
		main.addStyleName(newStyle);
	}

	/** Remove a style to the main panel (manly for the focus panel) */
	protected void removeStyleNameToMain(String newStyle) {
		main.removeStyleName(newStyle);
	}

	/** So we can remove the old one, rather than have then cumulated */
	private Element imagePlaced = null;

	/** Set the image to show in the button, this resets the image. */
	public void setImage(Image newImage) {
		// Only the element placed last is tracked and removed, so a null image clears the icon and
		// repeated calls never pile up images.
		if (imagePlaced != null) {
			main.getElement().removeChild(imagePlaced);
			imagePlaced = null;
		}
		if (newImage != null) {
			// Only the element goes into main; the Image widget is not adopted as a child widget.
			imagePlaced = newImage.getElement();
			main.getElement().insertFirst(imagePlaced);
		}
	}

	/** Set the text to show in the button, this resets the text. */
	public void setText(String newText) {
		text.setText(newText);
		// Appends the label only once. That happens on the first call after a constructor given
		// null text, and never again on repeated calls.
		if (!main.getElement().isOrHasChild(text.getElement())) {
			main.getElement().appendChild(text.getElement());
		}
	}

	/** See if we are enabled, by default that is true */
	private boolean enabled = true;

	/** Enable or disable the button */
	public void setEnabled(boolean newState) {
		if (enabled != newState) {
			// The style follows the old state. Leaving enabled adds ftr-disabled, and returning to
			// enabled removes it. An unchanged state does nothing.
			if (enabled) {
				super.addStyleName("ftr-disabled");
			} else {
				super.removeStyleName("ftr-disabled");
			}
			enabled = newState;
		}
	}

	/** @return true if this button is enbabled/active.. */
	public boolean isEnabled() {
		return enabled;
	}

	/** We only delegate event(s) if enabled. */
	@Override
	public void onBrowserEvent(Event event) {
		// While disabled the event is not passed on, so no handler sees it, and its browser
		// default action is prevented.
		if (enabled) {
			super.onBrowserEvent(event);
		} else {
			event.preventDefault();
		}
	}

	/** Listener for a click. */
	@Override
	public HandlerRegistration addClickHandler(ClickHandler handler) {
		// Registered on this composite, so these handlers get only the clicks that onBrowserEvent
		// passes on while enabled.
		return addHandler(handler, ClickEvent.getType());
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

	@Override
	public HandlerRegistration addClickHandler(ClickTouchHandler handler) {
		// Goes through ClickTouchEvent.getType, which creates the event type. Until that happens,
		// handleClick fires nothing.
		return super.addHandler(handler, ClickTouchEvent.getType());
	}
}
