/*
 * Adds a per-object style string to the inherited id, so implementers must supply both.
 */
package eu.dorridex.earth.gwt.client.ui.popup;

public interface StyleRenderer<D> extends IdRenderer<D> {

	public String getStyle(D object);

}
