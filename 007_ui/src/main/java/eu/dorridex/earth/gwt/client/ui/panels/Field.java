package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.ui.general.HasWidget;

/**
 * A DOM element fo the edit page.
 *
 *
 */
public class Field extends SimplePanel implements HasWidget {

	/**
	 * The image used for this entry.
	 */
	private Image image = null;

	/**
	 * The manager for the entry, if any.
	 */
	private Widget manager = null;
	/**
	 * We can add another widget here.
	 */
	private Widget extraWidget = null;

	/**
	 * The label for the entry.
	 */
	private String label = null;

	/**
	 * The id of the field, used for reference.
	 */
	private String id = null;

	/**
	 * The shift state of the element.
	 */
	private boolean shift = false;

	/**
	 * Get shift state
	 *
	 * @return true to shift the element
	 */
	public boolean isShift() {
		return shift;
	}

	/**
	 * Set the element shift state.
	 *
	 * @param shift true to shift
	 */
	public void setShift(boolean shift) {
		this.shift = shift;
	}

	/**
	 * Get the id.
	 *
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Set the id.
	 *
	 * @param id the id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Get the image.
	 *
	 * @return the image
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * The image to set.
	 *
	 * @param image the image
	 */
	public void setImage(Image image) {
		this.image = image;
	}

	/**
	 * The label manager is a widget that handles the labels fo the form and
	 * provides a simple API tom accesthem.
	 */
	private AbstractLabelFieldPanel labelFieldHolder = null;

	/**
	 * Set the manager holder.
	 *
	 * @param labelFieldHolder the holder
	 */
	public void setLabelFieldHolder(AbstractLabelFieldPanel labelFieldHolder) {
		this.labelFieldHolder = labelFieldHolder;
	}

	/**
	 * Align to top the element.
	 */
	private boolean alignTop = false;

	/**
	 * Get the align to top.
	 *
	 * @return true to align.
	 */
	public boolean isAlignTop() {
		return alignTop;
	}

	@Override
	public void setVisible(boolean newState) {
		// Visibility is handed entirely to the holder and the panel's own visible state is never
		// changed, so without a holder this call does nothing.
		if (labelFieldHolder != null) {
			labelFieldHolder.setVisibleForLabel(this, newState);
		}
	}

	/**
	 * Set the align to top if necessary.
	 *
	 * @param alignTop true to align top.
	 */
	public void setAlignTop(boolean alignTop) {
		this.alignTop = alignTop;
	}

	/**
	 * Get the label to show.
	 *
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * the label to set.
	 *
	 * @param label the string label
	 */
	public void setLabel(String label) {
		// The text is stored before the holder is told, and the holder looks the label up by id,
		// so the id should be set before calling this.
		this.label = label;

		if (labelFieldHolder != null) {
			labelFieldHolder.setLabel(getId(), label);

		}

	}

	/**
	 * Set the field as required.
	 *
	 * @param required true if this needs to be needed.
	 */
	public void setRequired(boolean required) {
		// Only stores the flag and does not notify the holder; use changeRequired to refresh a
		// panel the field is already on.
		this.required = required;
	}

	/**
	 * Change the field as required or not and update the holder it present.
	 *
	 * @param newRequired true if this needs to be needed.
	 */
	public void changeRequired(boolean newRequired) {
		// The flag is assigned before the holder is notified because setRequiredForLabel receives
		// this field and reads its state from it.
		required = newRequired;
		if (labelFieldHolder != null) {
			labelFieldHolder.setRequiredForLabel(this);
		}

	}

	/**
	 * This field is required for validation.
	 */
	private boolean required = false;

	/**
	 * The XML constructor
	 */
	@UiConstructor
	public Field() {
	}

	/**
	 * Set the widget to manage.
	 *
	 * @param newWidget the widget
	 */
	public void add(Widget newWidget) {
		// Replaces rather than appends: only the last widget added is kept. It is stored as the
		// manager and is not attached to this panel.
		manager = newWidget;
	}

	/**
	 * Return the field is required.
	 *
	 * @return return true if putting asterisk next to the field.
	 */
	public boolean isRequired() {
		return required;
	}

	@Override
	public Widget containingWidget() {
		// containingWidget, getWidget and getManager all return the same manager reference.
		return manager;
	}

	/**
	 * Get the widget to show.
	 *
	 * @return the widget
	 */
	public Widget getWidget() {
		return manager;
	}

	/**
	 * Get the widget manager.
	 *
	 * @return the widget
	 */
	public Widget getManager() {
		return manager;
	}

	/**
	 * Set the manager.
	 *
	 * @param manager the widget to manage.
	 */
	public void setManager(Widget manager) {
		this.manager = manager;
	}

	/**
	 * Ge the extram widget.
	 *
	 * @return the extra widget
	 */
	public Widget getExtraWidget() {
		return extraWidget;
	}

	/**
	 * Set the extra widget.
	 *
	 * @param extraWidget the x widget
	 */
	public void setExtraWidget(Widget extraWidget) {
		this.extraWidget = extraWidget;
	}

	/**
	 * Get the label Field handler
	 *
	 * @return the r-c form
	 */
	public AbstractLabelFieldPanel getLabelFieldHolder() {
		return labelFieldHolder;
	}
	
	/**
	 * Indent the field with a left padding.
	 */
	private boolean ident=true;

	/**
	 * Getter.
	 * @return see setter.
	 */
	public boolean isIdent() {
		return ident;
	}

	/**
	 * Set the indentation of the field.
	 * @param ident true to indent
	 */
	public void setIdent(boolean ident) {
		this.ident = ident;
	}
	
	

}
