package eu.dorridex.earth.gwt.client.ui.general;

import com.google.gwt.user.client.ui.Widget;

/**
 * Tag-Object to be able to indicate if a object is a holder of any Widget and return the widget
 */
public interface HasWidget {

	/**
	 * Method to be able to get the Widget that is being contained or edged.
	 *
	 * @return the Widget wrapped in this object
	 */
	Widget containingWidget();
}
