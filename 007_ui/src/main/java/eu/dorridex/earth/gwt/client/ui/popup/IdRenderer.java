/*
 * Maps an object of type D to a string identifier for it.
 */
package eu.dorridex.earth.gwt.client.ui.popup;

public interface IdRenderer<D> {

	public String getId(D object);

}
