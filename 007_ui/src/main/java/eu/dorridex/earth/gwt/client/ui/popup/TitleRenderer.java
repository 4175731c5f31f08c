/*
 * Maps an object of type D to a title string.
 */
package eu.dorridex.earth.gwt.client.ui.popup;

public interface TitleRenderer<D> {

	public String getTitle(D object);

}
