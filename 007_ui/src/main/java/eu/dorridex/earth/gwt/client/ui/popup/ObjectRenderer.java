/*
 * Returns a GWT Widget for an object of type D.
 */
package eu.dorridex.earth.gwt.client.ui.popup;

import com.google.gwt.user.client.ui.Widget;

public interface ObjectRenderer<D> {

	public Widget getWidget(D object);

}
