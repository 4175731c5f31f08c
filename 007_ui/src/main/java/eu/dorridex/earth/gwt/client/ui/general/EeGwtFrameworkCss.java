package eu.dorridex.earth.gwt.client.ui.general;

/**
 * classes used by the GWT framework.
 */
public class EeGwtFrameworkCss {

	/**
	 * Prefix fo CSS styles for GWT framework
	 */
	public static final String PREFIX = "Ftr";

	/**
	 * Required text field
	 */
	public static final String REQUIRED_TEXT_FIELD = PREFIX + "Required";

	/**
	 * Required label
	 */
	public static final String REQUIRED_LABEL = PREFIX + "RequiredLabel";

	/**
	 * Required indicator
	 */
	public static final String REQUIRED_INDICATOR = PREFIX + "RequiredIndicator";

	/**
	 * Error with text field
	 */
	public static final String ERROR_TEXT_FIELD = PREFIX + "Error";

	/**
	 * Error with label
	 */
	public static final String ERROR_LABEL = PREFIX + "ErrorLabel";

	/**
	 * Error indicator
	 */
	public static final String ERROR_INDICATOR = PREFIX + "ErrorIndicator";

}
