package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.logic.UUID;
import eu.dorridex.earth.gwt.client.ui.general.EeGwtFrameworkCss;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * {@link Panel} that makes it easy to have rows of atom widgets that are preceded by Labels.
 */
public abstract class AbstractLabelFieldPanel extends Composite implements HasWidgets {

	/**
	 * The ids of all rows
	 */
	protected List<String> ids = new ArrayList<String>();

	/**
	 * The Id -> Label Widget
	 */
	protected HashMap<String, Widget> labels = new HashMap<String, Widget>();

	/**
	 * The Id -> Required Setting
	 */
	protected HashMap<String, Boolean> req = new HashMap<String, Boolean>();

	/**
	 * The Id -> User Widget (editable)
	 */
	protected HashMap<String, Widget> edits = new HashMap<String, Widget>();
	/**
	 * The Id -> Extra Widget
	 */
	protected HashMap<String, Widget> extraFields = new HashMap<String, Widget>();

	/**
	 * Method to set the elements into the map. This was done to avoid code duplication.
	 *
	 * @param id
	 *            the id of the element
	 * @param labelField
	 *            the label returned (send it back in if you have it)
	 * @param contained
	 *            the widget being contained in the cell (presumably an editor but doesn't have to be)
	 * @param extra
	 *            the widget that is usually a button that goes with the field
	 */
	protected void setElements(String id, Widget labelField, Widget contained, Widget extra) {
		// A null id registers nothing. The id is appended to ids even when it is already present,
		// so ids can repeat while each map keeps only the latest widget for an id. A null widget
		// leaves any earlier entry for that id in place.
		if (id != null) {
			ids.add(id);
			if (labelField != null) {
				labels.put(id, labelField);
			}
			if (contained != null) {
				edits.put(id, contained);
			}
			if (extra != null) {
				extraFields.put(id, extra);
			}
		}
	}

	/**
	 * See if any of the rows contain a required field where the underlying edit is visible
	 *
	 * @return true if there is a required legenda to show
	 */
	public boolean hasRequiredShowing() {
		// A row counts only when its edit widget exists and is visible. A row with no entry in req
		// is treated as not required.
		for (String label : ids) {
			Widget cur = edits.get(label);
			if (cur != null && cur.isVisible()) {
				Boolean setToValue = req.get(label);
				if (setToValue != null && setToValue.booleanValue()) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Go through all pannels and see if we have to show the required legenda
	 */
	public void checkRequiredLegendas() {
		// Call this after changing visibility or required flags, so that the legend matches the
		// rows again.
		showRequired(hasRequiredShowing());
	}

	/**
	 * Get the current value for the label for a specified id.
	 *
	 * @param id
	 *            for the field we are leading a value for
	 * @return the string representing the text of the label
	 */
	public abstract String getLabel(String id);

	/**
	 * Set the label for the specified field identified by the id and change what the label should say
	 *
	 * @param id
	 *            for the value in the document that we are changing the label for
	 * @param newLabel
	 *            the label that should be used
	 */
	public abstract void setLabel(String id, String newLabel);

	/**
	 * Indicate if a certain field is required or not
	 *
	 * @param id
	 *            and field in the missing fields that indicates that it (and its label) are required
	 * @param required
	 *            true if it is required or not
	 */
	public abstract void setRequired(String id, boolean required);

	/**
	 * Indicate if a certain field is to have the error style set
	 *
	 * @param id
	 *            and field in the missing fields that indicates that it and its label will get the error style
	 * @param isError
	 *            true if it is a error or not the style will be added
	 */
	public abstract void setError(String id, boolean isError);

	/**
	 * Add a Widget to the panel. Fields are added with {@link #addField}, other widgets with {@link #addRow(Widget)}
	 *
	 * @param w
	 *            widget to add
	 * @see HasWidgets#add(Widget)
	 */
	@Override
	public void add(Widget w) {
		// A Field goes through addField, which assigns its id. The required flag is then applied
		// to the row of that id.
		if (w instanceof Field) {
			Field real = (Field) w;
			addField(real);
			if (real.isRequired()) {
				setRequired(real.getId(), true);
			}
		} else {
			// A plain widget becomes a row without a label through addRow(Widget).
			addRow(w);
		}
	}

	/**
	 * Add the field to the panel.
	 *
	 * @param result
	 *            result to add
	 */
	protected abstract void addFieldInternal(Field result);

	/**
	 * Set as required.
	 *
	 * @param id
	 *            for the field to set as required.
	 * @param required
	 *            true if it is required or false if it is not
	 */
	public void setRequiredForLabel(String id, boolean required) {
		if (id != null) {
			// The flag is stored even when no widgets are registered yet under this id, so
			// hasRequiredShowing picks it up once an edit widget exists.
			req.put(id, required);
			Widget label = labels.get(id);
			if (label != null) {
				if (required) {
					setRequiredLabel(label);
				} else {
					clearRequiredLabel(label);
				}
			}
			Widget edit = edits.get(id);
			if (edit != null) {
				if (required) {
					setRequiredToTextField(edit);
				} else {
					clearRequiredToTextField(edit);
				}
			}
		}
	}

	/**
	 * Set as required.
	 *
	 * @param field
	 *            for the field to set as required.
	 */
	public void setRequiredForLabel(Field field) {
		// This goes through the abstract setRequired so that a subclass can also refresh its
		// legend.
		setRequired(field.getId(), field.isRequired());
	}

	/**
	 * Set as visible or not.
	 *
	 * @param field
	 *            for the field which is set to visible.
	 * @param rowVisible
	 *            true if it is visible or false if it is not
	 */
	public void setVisibleForLabel(Field field, boolean rowVisible) {
		setVisible(field.getId(), rowVisible);
	}

	/**
	 * Set as error or error off.
	 *
	 * @param id
	 *            for the field to set
	 * @param isError
	 *            true if it is error and false for normal
	 */
	public void setErrorForLabel(String id, boolean isError) {
		// There is no null check here. HashMap accepts a null key, so a null id simply finds no
		// widgets.
		Widget label = labels.get(id);
		if (label != null) {
			if (isError) {
				setErrorLabel(label);
			} else {
				clearErrorLabel(label);
			}
		}
		Widget edit = edits.get(id);
		if (edit != null) {
			if (isError) {
				setError(edit);
			} else {
				clearError(edit);
			}
		}
	}

	/**
	 * The text is required. Make the whole thing bold.
	 *
	 * @param element
	 *            to make bold should be a label or a styled text field (has is already)
	 */
	public static void setRequiredLabel(Widget element) {
		// All the static style helpers ignore a null widget, so callers can pass a lookup result
		// straight in.
		if (element != null) {
			element.addStyleName(EeGwtFrameworkCss.REQUIRED_LABEL);
		}
	}

	/**
	 * Remove bold property because the text is not required.
	 *
	 * @param element
	 *            that doesn't have the required property
	 */
	public static void clearRequiredLabel(Widget element) {
		if (element != null) {
			element.removeStyleName(EeGwtFrameworkCss.REQUIRED_LABEL);
		}
	}

	/**
	 * The TextField value is required. Make the whole thing bold.
	 *
	 * @param element
	 *            to make bold should be a label or a styled text field (has is already)
	 */
	public static void setRequiredToTextField(Widget element) {
		if (element != null) {
			element.addStyleName(EeGwtFrameworkCss.REQUIRED_TEXT_FIELD);
		}
	}

	/**
	 * Remove the Required's styling from the Widget
	 *
	 * @param element
	 *            to remove required styling.
	 */
	public static void clearRequiredToTextField(Widget element) {
		if (element != null) {
			element.removeStyleName(EeGwtFrameworkCss.REQUIRED_TEXT_FIELD);
		}
	}

	/**
	 * The Label is in error. Make it look like that.
	 *
	 * @param element
	 *            to make an error in the label
	 */
	public static void setErrorLabel(Widget element) {
		if (element != null) {
			element.addStyleName(EeGwtFrameworkCss.ERROR_LABEL);
		}
	}

	/**
	 * Label can be reset to normal.
	 *
	 * @param element
	 *            to remove the error from.
	 */
	public static void clearErrorLabel(Widget element) {
		if (element != null) {
			element.removeStyleName(EeGwtFrameworkCss.ERROR_LABEL);
		}
	}

	/**
	 * The TextField value is in error. Make the whole thing look like it.
	 *
	 * @param element
	 *            to make an error
	 */
	public static void setError(Widget element) {
		if (element != null) {
			element.addStyleName(EeGwtFrameworkCss.ERROR_TEXT_FIELD);
		}
	}

	/**
	 * The TextField value can be reset to normal.
	 *
	 * @param element
	 *            to remove the error from.
	 */
	public static void clearError(Widget element) {
		if (element != null) {
			element.removeStyleName(EeGwtFrameworkCss.ERROR_TEXT_FIELD);
		}
	}



	/**
	 * Set the visible state for a field.
	 *
	 * @param fieldId
	 *            the field id that you want to change
	 * @param visible
	 *            true if you want it to be visible
	 */
	public abstract void setVisible(String fieldId, boolean visible);

	/**
	 * Show this panel for all boxes which are filled. Good to hide the buttons to add when even the first row isn't
	 * filled.
	 */
	public void showFilled() {
		// Only ids that have a label widget and whose edit widget is HasText are touched; every
		// other row keeps its visibility. Null or empty text hides the label, the edit and the
		// extra widget together.
		Iterator<String> labelsName = labels.keySet().iterator();
		while (labelsName.hasNext()) {
			String labelName = labelsName.next();
			Widget item = edits.get(labelName);
			if (item instanceof HasText) {
				HasText real = (HasText) item;
				if (real.getText() != null && real.getText().length() > 0) {
					setVisibleElements(labelName, true);
				} else {
					setVisibleElements(labelName, false);
				}
			}
		}
	}

	/**
	 * Show or hide the legend stating that there are required fields.
	 * 
	 * @param any
	 *            true if the required legend should be shown
	 */
	public abstract void showRequired(boolean any);


	/**
	 * Toggle the visible status for all items in the specified id in the panel.
	 *
	 * @param id
	 *            for the field that we set the visible state for
	 * @param visible
	 *            the new state for the display of the fields
	 */
	public void setVisibleElements(String id, boolean visible) {
		// The label, edit and extra widgets of one id are switched together; any of them may be
		// absent.
		Widget label = labels.get(id);
		if (label != null) {
			label.setVisible(visible);
		}
		Widget edit = edits.get(id);
		if (edit != null) {
			edit.setVisible(visible);
		}
		Widget extras = extraFields.get(id);
		if (extras != null) {
			extras.setVisible(visible);
		}
	}

	/**
	 * Add row to the panel.
	 *
	 * @param field
	 *            to add to the panel
	 * @return Field
	 * @see #addField
	 */
	public final Field addRow(final Widget field) {
		// A Field keeps its own settings. Any other widget becomes a row with neither label nor
		// id, and the subclass's addTwoRows decides the id.
		if (field instanceof Field) {
			return addField((Field) field);
		}
		return addTwoRows(null, field);
	}

	/**
	 * Add a row. from the label text and the Edit widget
	 *
	 * @param labelField
	 *            the text to use for the label
	 * @param edit
	 *            the edit widget to use
	 * @return Field
	 */
	public final Field addRow(String labelField, Widget edit) {
		return addRow(labelField, edit, null, false);
	}

	/**
	 * Add a row. The label from the label text and the Edit widget
	 *
	 * @param labelField
	 *            the text to use for the label
	 * @param edit
	 *            the edit widget to use
	 * @param topAlign
	 *            if the alignment should be top
	 * @return Field
	 */
	public final Field addRow(String labelField, Widget edit, boolean topAlign) {
		return addRow(labelField, edit, null, topAlign);
	}

	/**
	 * Add row to the panel.
	 *
	 * @param labelField
	 *            for putting a label in
	 * @param edit
	 *            Edit field that is required
	 * @param fixedWidthSection
	 *            field that is fixed length
	 * @return Field
	 */
	public final Field addRow(String labelField, Widget edit, Widget fixedWidthSection) {
		return addRow(labelField, edit, fixedWidthSection, false);
	}

	/**
	 * Add row to the panel. A missing id is taken from the label, or generated when there is no label.
	 *
	 * @param field
	 *            to add to the panel
	 * @return Field
	 */
	public Field addField(Field field) {
		// Id rules: an id that is already set is kept. Otherwise a labelled field uses its label
		// as id, and an unlabelled field gets a random UUID. Two rows with the same label
		// therefore share an id, and the later row replaces the earlier one in the maps.
		if (field.getLabel() == null) {
			if (field.getId() == null) {
				field.setId(UUID.uuid());
			}
		} else {
			if (field.getId() == null) {
				field.setId(field.getLabel());
			}
		}
		// The field is linked back to this panel before the subclass registers it.
		field.setLabelFieldHolder(this);
		addFieldInternal(field);
		return field;
	}

	/**
	 * Add a row to be messed up by whomever wants it.
	 *
	 * @param edit
	 *            that is show to the left
	 * @param fixedWidthSection
	 *            section that is to the right
	 * @return the Field wrapping the args
	 */
	public Field addRawRow(Widget edit, Widget fixedWidthSection) {
		return addRawRow(null, edit, fixedWidthSection, false);
	}

	/**
	 * Add row to the panel.
	 *
	 * @param edit
	 *            Edit field that is required
	 * @param fixedWidthSection
	 *            field that is fixed length
	 * @param rightAlignButton
	 *            true if the row should be aligned to the top
	 * @return the Field
	 */
	public Field addRawRow(Widget edit, Widget fixedWidthSection, boolean rightAlignButton) {
		return addRawRow(null, edit, fixedWidthSection, rightAlignButton);
	}

	/**
	 * Add row to the panel.
	 *
	 * @param field
	 *            the id of the row
	 * @param edit
	 *            Edit field that is required
	 * @return the Field wrapping the args
	 */
	public Field addRawRow(String field, Widget edit) {
		return addRawRow(field, edit, null, false);
	}

	/**
	 * Add row to the panel.
	 *
	 * @param field
	 *            the id of the row
	 * @param edit
	 *            Edit field that is required
	 * @param fixedWidthSection
	 *            field that is fixed length
	 * @return the Field wrapping the args
	 */
	public Field addRawRow(String field, Widget edit, Widget fixedWidthSection) {
		return addRawRow(field, edit, fixedWidthSection, false);
	}

	/**
	 * Add a row with just a widget.
	 *
	 * @param id
	 *            the id of the row
	 * @param field
	 *            the widget to use managed in
	 * @return the Field entry
	 */
	public Field addRowNoLabel(String id, Widget field) {
		return addTwoRows(id, null, field, null);
	}

	/**
	 * Add a row. The label from the label text and the Edit widget
	 *
	 * @param field
	 *            the text value for it that uses be used for both the id and the label
	 * @param edit
	 *            the edit widget to use with two rows
	 * @return Field
	 */
	public Field addTwoRows(String field, Widget edit) {
		return addTwoRows(field, edit, null);
	}

	/**
	 * Add a row. The label from the label text and the Edit widget
	 *
	 * @param labelField
	 *            the text to use for the label
	 * @param edit
	 *            the edit widget to use with two rows
	 * @param extra
	 *            extra widget
	 * @return Field
	 */
	public Field addTwoRows(String labelField, Widget edit, Widget extra) {
		return addTwoRows(null, labelField, edit, extra);
	}

	/**
	 * Add a row. The label from the label text and the Edit widget
	 *
	 * @param id
	 *            of the row, the label is used when this is null
	 * @param labelField
	 *            the text to use for the label
	 * @param edit
	 *            the edit widget to use with two rows
	 * @param extra
	 *            extra widget
	 * @return Field
	 */
	public Field addTwoRows(String id, String labelField, Widget edit, Widget extra) {
		final Field f = new Field();
		f.setId(id);
		f.setManager(edit);
		f.setExtraWidget(extra);
		f.setLabel(labelField);
		// An explicit id wins. The label becomes the id only when no id was given; with neither,
		// the id stays null for addTwoRows(Field) to handle.
		if (labelField != null && f.getId() == null) {
			f.setId(labelField);
		}
		return addTwoRows(f);
	}

	/**
	 * Add a row. The label from the label text and the Edit widget
	 *
	 * @param result
	 *            to add to the panel
	 * @return Field
	 */
	abstract public Field addTwoRows(final Field result);

	/**
	 * Internal method to add a row without a label, with the edit widget and an optional extra widget.
	 *
	 * @param id
	 *            of the combined row
	 * @param edit
	 *            widget as the edit widget
	 * @param extra
	 *            extra widget that goes with the edit widget
	 * @param alignTop
	 *            if the row should be aligned to the top
	 * @return Field
	 */
	private Field addRawRow(String id, Widget edit, Widget extra, boolean alignTop) {
		Field result = new Field();
		result.setId(id);
		// Raw rows have no label, so addField gives them a random UUID unless an id was passed.
		result.setShift(true);
		result.setAlignTop(alignTop);
		result.setManager(edit);
		result.setExtraWidget(extra);
		return addField(result);
	}

	/**
	 * Add a row with a label, the edit widget and an optional extra widget.
	 *
	 * @param labelField
	 *            text that is shown at the label position
	 * @param edit
	 *            widget as the edit widget
	 * @param fixedWidthSection
	 *            extra widget that goes with the edit widget
	 * @param alignTop
	 *            if the row should be aligned to the top
	 * @return the Field wrapping the args
	 */
	public Field addRow(String labelField, Widget edit, Widget fixedWidthSection, boolean alignTop) {
		// No id is set here, so addField takes the label as the id, or a UUID when the label is
		// null.
		Field result = new Field();
		result.setLabel(labelField);
		result.setAlignTop(alignTop);
		result.setManager(edit);
		result.setExtraWidget(fixedWidthSection);
		return addField(result);
	}

	/**
	 * Indicate if a certain row should be word wrapped or not. When a table cell is not word wrapped then the
	 * column will not be shrunk as much as possible. When true the net result will be a shrunk column.
	 *
	 * @param id
	 *            the row to set the new wordWrap for
	 * @param wrap
	 *            if the row should be word wrapped or not ()
	 */
	public abstract void setWordWrapForLabel(String id, boolean wrap);

	/**
	 * Get the edit element based on the id.
	 *
	 * @param id
	 *            for the element we want
	 * @return the Widget that is in the edit portion of the table
	 */
	public Widget getEdit(String id) {
		return edits.get(id);
	}

	/**
	 * Set the required state of the field, looked up by its id.
	 *
	 * @param result
	 *            the field to change
	 * @param required
	 *            true if it should be required
	 */
	public void setFieldRequired(Field result, boolean required) {
		setRequired(result.getId(), required);
	}

}
