package eu.dorridex.earth.gwt.client.ui.general;

import com.google.gwt.user.client.Window;

import java.util.Date;

/**
 * Utils for how you can act on the current window
 */
public class WindowUtils {

	/**
	 *  Go full screen with the current window
	 */
	public static void gotoFullScreen() {
		toFullScreen();
	}

	/**
	 * Go to full screen with the current window
	 */
	public native static void toFullScreen() /*-{

        if( $doc.documentElement.requestFullScreen ) {
            $doc.documentElement.requestFullScreen();
        } else if( $doc.documentElement.webkitRequestFullScreen ) {
            $doc.documentElement.webkitRequestFullScreen();
        } else if( $doc.documentElement.msRequestFullScreen ) {
            //ie can only go full screen with the app.
        } else if( $doc.documentElement.mozRequestFullScreen ) {
            $doc.documentElement.mozRequestFullScreen();
        }
    }-*/;

	/**
	 * Test if the web browser even allows us to go full screen.
	 *
	 * @return true if we can go full screen
	 */
	public native static boolean testAllowsFullscreen() /*-{
        return $doc.documentElement.requestFullScreen || $doc.documentElement.webkitRequestFullScreen || $doc.documentElement.msRequestFullScreen || $doc.documentElement.mozRequestFullScreen;
    }-*/;

	/**
	 * Leave full screen and go back to the normal mode
	 */
	public  static void cancelFullScreen() {
		closeFullScreen();
	}

	/**
	 * Leave full screen and go back to the normal mode
	 */
	public native static void closeFullScreen() /*-{

        if( $doc.cancelFullScreen ) {
            // Everyone else.
            $doc.cancelFullScreen();
        } else if( $doc.webkitCancelFullScreen ) {
            // Chrome, Safari and Opera.
            $doc.webkitCancelFullScreen();
        } else if( $doc.mozCancelFullScreen ) {
            // Firefox.
            $doc.mozCancelFullScreen();
        } else if( $doc.msCancelFullScreen) {
            // Internet Explorer.
            $doc.msCancelFullScreen();
        } else if( $doc.msExitFullscreen) {
            $doc.msExitFullscreen();
        }
    }-*/;

	/**
	 * Test if full screen is allowed by this web browser.
	 *
	 * @return if this web browser allows fullscreen
	 */
	public static boolean allowsFullScreen() {
		return testAllowsFullscreen();
	}

	/**
	 * Create a new URL based on the URL base and switching the History Part of it.
	 *
	 * @param url
	 *            the old URL
	 * @param newHistoryToken
	 *            the new History token that we want to go to
	 * @return the new URl
	 */
	public static String createUrl(String url, String newHistoryToken) {
		String newBase = url;
		// Everything after the first '#' is replaced and the '#' is kept, so "app.html#old" with
		// "new" gives "app.html#new". Without a '#', the token is appended directly: "app.html"
		// with "new" gives "app.htmlnew".
		if (url.contains("#")) {
			newBase = url.substring(0, url.indexOf("#") + 1);
		}
		return newBase + newHistoryToken;
	}

	/**
	 * Get the value of a parameter to change the behavior of the application.
	 *
	 * @param parameterName
	 *            the name of the parameter that we are looking for
	 * @return the value of it or null if it is not there
	 */
	public static String getStringParameter(String parameterName) {
		String value = Window.Location.getParameter(parameterName);
		// An empty parameter counts as missing and returns null.
		if (value != null && value.length() > 0) {
			return value;
		}
		return null;
	}

	/**
	 * Get a parameter value as a Long from the attributes. (-1 if there is none)
	 *
	 * @param parameterName
	 * 		the name of the parameter we are looking for
	 * @return the long composed from the parameter if there was one of -1 if there was no parameter
	 */
	public static long getLongParameter(String parameterName) {
		String value = Window.Location.getParameter(parameterName);
		if (value != null && value.length() > 0) {
			// A value that is not a number throws NumberFormatException and is not mapped to -1.
			return Long.parseLong(value);
		}
		return -1;
	}

	/**
	 * Get a parameter value as a boolean from the attributes. (false if there is none)
	 *
	 * @param parameterName
	 * 		the name of the parameter we are looking for
	 * @return the boolean composed from the parameter if there was one of false if there was no parameter
	 */
	public static boolean getBooleanParameter(String parameterName) {
		String value = Window.Location.getParameter(parameterName);
		if (value != null && value.length() > 0) {
			// Only "true" in any letter case gives true; any other non-empty value gives false.
			return Boolean.parseBoolean(value);
		}
		return false;
	}

	/**
	 * Get a parameter value as a date from the attributes. (null if there is none)
	 *
	 * @param parameterName
	 * 		the name of the parameter we are looking for
	 * @return the date composed from the parameter if there was one of null if there was no parameter
	 */
	public static Date getDateParameter(String parameterName) {
		String value = Window.Location.getParameter(parameterName);
		if (value != null && value.length() > 0) {
			// The value is read as milliseconds since the epoch, so "86400000" gives one day after
			// the epoch. Non-numeric text throws NumberFormatException.
			return new Date(Long.parseLong(value));
		}
		return null;
	}

	/**
	 * Go to the specified URL and change the browser to take that web-site.
	 * 
	 * @param url
	 *            to go to
	 */
	public static void goToUrl(String url) {
		changeUrl(url);
	}

	/**
	 * Go to the specified url in the URL bar
	 * @param url (specified in the url bar)
	 */
	public static void sendToAddressAndBreakout(String url) {
		if (url != null && url.length() > 0) {
			// Only a scheme at the start counts; "myhttpsite.com" still gets one.
			if (url.startsWith("http://") || url.startsWith("https://")) {
				changeUrlAndBreakOut(url);
			} else {
				changeUrlAndBreakOut("http://" + url);
			}
		} else {
			// A null or empty address goes to the site root.
			changeUrlAndBreakOut("/");
		}
	}

	/**
	 * Go to the specified url in the URL bar
	 * @param url (specified in the url bar)
	 */
	public static void sendToAddressNoBreakOut(String url) {
		if (url != null && url.length() > 0) {
			if (url.contains("http")) {
				changeUrl(url);
			} else {
				changeUrl("http://" + url);
			}
		} else {
			changeUrl("/");
		}
	}

	/**
	 * This only changes the location of the current window, so inside a frame only the frame
	 * navigates.
	 */
	protected native static void changeUrl(String url) /*-{
        $wnd.location = url;
    }-*/;

	/**
	 * Setting the top window's location replaces the whole page, including any frames around this
	 * one.
	 */
	protected native static void changeUrlAndBreakOut(String url) /*-{
        $wnd.top.location = url;
    }-*/;
}
