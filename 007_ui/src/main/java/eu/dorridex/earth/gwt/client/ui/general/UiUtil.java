package eu.dorridex.earth.gwt.client.ui.general;

import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Widget;

/**
 * Helpers for the placeholder and the text of widgets.
 */
public class UiUtil {

	private static final String PLACEHOLDER = "placeholder";

	/**
	 * The placeholder text of the widget's element, or null when it has none or there is no widget.
	 */
	public static String getPlaceHolder(Widget widget) {
		if (widget == null || !widget.getElement().hasAttribute(PLACEHOLDER)) {
			return null;
		}
		return widget.getElement().getAttribute(PLACEHOLDER);
	}

	/**
	 * Sets the placeholder text of the widget's element; a null widget is ignored.
	 */
	public static void setPlaceHolder(Widget widget, String text) {
		if (widget != null) {
			widget.getElement().setAttribute(PLACEHOLDER, text);
		}
	}

	/**
	 * The text a widget shows, or null when it shows none.
	 */
	public static String getTextOnWidget(Widget widget) {
		return widget instanceof HasText ? ((HasText) widget).getText() : null;
	}
}
