package eu.dorridex.earth.gwt.client.ui.general;

/**
 * Enable or disable scrolling for certain elements
 */
public enum EnableScrolling {
	/**
	 * There are only two states: Yes enables scrolling and No disables it.
	 */
	Yes, No
}
