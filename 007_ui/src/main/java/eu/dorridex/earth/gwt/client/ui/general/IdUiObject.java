package eu.dorridex.earth.gwt.client.ui.general;

/**
 * Tag Object for connecting a Id to a UI element.
 */
public interface IdUiObject {

	/**
	 * Set the id of the html element.
	 *
	 * @param id
	 *            to set of th UI element
	 */
	void setId(String id);
}
