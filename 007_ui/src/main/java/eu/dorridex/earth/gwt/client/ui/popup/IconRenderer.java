/*
 * Maps an object of type D to the GWT Image chosen for it.
 */
package eu.dorridex.earth.gwt.client.ui.popup;

import com.google.gwt.user.client.ui.Image;

public interface IconRenderer<D> {

	public Image getImage(D object);

}
