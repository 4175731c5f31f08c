/*
 * Adds a per-object string label to the inherited id, so implementers must supply both.
 */
package eu.dorridex.earth.gwt.client.ui.popup;

public interface PopupRenderer<D> extends IdRenderer<D> {

	public String getLabel(D object);

}
