package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.logic.UUID;
import eu.dorridex.earth.gwt.client.ui.ImageResources;
import eu.dorridex.earth.gwt.client.ui.general.UiUtil;

import java.util.Iterator;

/**
 * Panel of widgets whose labels are shown as placeholder text.
 */
public class CleanPlaceHolderLabelFieldPanel extends AbstractLabelFieldPanel {

	/**
	 * The underlying panel holding the fields
	 */
	private FlowPanel holderGrid = null;

	public CleanPlaceHolderLabelFieldPanel() {
		FlowPanel main = new FlowPanel();
		holderGrid = new FlowPanel();

		main.add(holderGrid);
		// requiredLabel is a field initializer. Java runs it before the constructor body, so the
		// label already exists here even though it is declared further down.
		main.add(requiredLabel);
		initWidget(main);

		// The legend stays hidden until setRequired finds a visible required row.
		requiredLabel.setVisible(false);
	}

	/**
	 * Text informing the user that they need to fill this legend in.
	 */
	private final InlineLabel requiredLabel = new InlineLabel(ImageResources.STATIC_TEXT.requiredFields());

	/**
	 * See if we have to show the required row.
	 *
	 * @param withRequired
	 *            if the required fields should be made visible or not.
	 */
	@Override
	public void showRequired(boolean withRequired) {
		requiredLabel.setVisible(withRequired);
	}

	/**
	 * Remove all buttons from the panel.
	 */
	public void clearButtons() {
		holderGrid.clear();
	}

	/**
	 * Get the placeholder text of the edit widget for the id.
	 *
	 * @param fieldId
	 *            the label id of the element to check
	 * @return the placeholder text of the edit widget
	 */
	@Override
	public String getLabel(String fieldId) {
		return UiUtil.getPlaceHolder(getEdit(fieldId));
	}

	/**
	 * Set the placeholder text of the edit widget for the id.
	 *
	 * @param fieldId
	 *            to change the value of the label for
	 * @param newLabel
	 *            the text to use as placeholder
	 */
	@Override
	public void setLabel(String fieldId, String newLabel) {
		UiUtil.setPlaceHolder(getEdit(fieldId), newLabel);
	}

	/**
	 * Add the field to the panel.
	 *
	 * @param result
	 *            result to add
	 */
	@Override
	protected void addFieldInternal(Field result) {
		// No label widget is registered. The label text becomes the edit widget's placeholder
		// instead.
		setElements(result.getId(), null, result.getWidget(), result.getExtraWidget());
		if (result.getWidget() != null) {
			addAndSetStyle(result.getWidget());
			if (result.getLabel() != null) {
				UiUtil.setPlaceHolder(result.getWidget(), result.getLabel());
			}
		}
		if (result.getExtraWidget() != null) {
			addAndSetStyle(result.getExtraWidget());
		}
	}

	/**
	 * Add the widget to the panel.
	 *
	 * @param item
	 *            to add
	 */
	private void addAndSetStyle(Widget item) {
		holderGrid.add(item);
	}

	/**
	 * Add a row. The label from the label text and the Edit widget
	 *
	 * @param result
	 *            to add to the panel
	 * @return Field
	 */
	@Override
	public Field addTwoRows(Field result) {
		// When neither an id nor a label gave one, the row gets a random UUID, so it can still be
		// registered in the maps.
		if (result.getId() == null) {
			result.setId(UUID.uuid());
		}
		if (result.getLabel() != null) {
			UiUtil.setPlaceHolder(result.getManager(), result.getLabel());
		}
		if (result.getManager() != null) {
			addAndSetStyle(result.getManager());
		}
		if (result.getExtraWidget() != null) {
			addAndSetStyle(result.getExtraWidget());
		}
		setElements(result.getId(), null, result.getManager(), result.getExtraWidget());
		return result;
	}

	/**
	 * Show this panel for all boxes which are filled. Good to hide the buttons to add when even the first row isn't
	 * filled.
	 */
	@Override
	public void showFilled() {
		// Rows here register no label widget, so the edits are walked.
		Iterator<String> labelsName = edits.keySet().iterator();
		while (labelsName.hasNext()) {
			String labelName = labelsName.next();
			Widget item = edits.get(labelName);
			if (item instanceof HasText) {
				HasText real = (HasText) item;
				if (real.getText() != null && real.getText().length() > 0) {
					setVisible(labelName, true);
				} else {
					setVisible(labelName, false);
				}
			}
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
	@Override
	public void setVisible(String fieldId, boolean visible) {
		// A null id is ignored.
		if (fieldId != null) {
			setVisibleElements(fieldId, visible);
		}
	}

	/**
	 * Make the field with the id required and visible, or not required and hidden.
	 *
	 * @param id
	 *            of the field
	 * @param required
	 *            true to make it required and visible
	 */
	public void setRequiredAndVisible(String id, boolean required) {
		setRequired(id, required);
		// The required state also drives visibility, so making a field not required hides its
		// whole row.
		setVisible(id, required);
	}

	/**
	 * Set the Required property for a field and update the required legend.
	 *
	 * @param id
	 *            of the field
	 * @param required
	 *            true if the field is required
	 */
	@Override
	public void setRequired(String id, boolean required) {
		if (id != null) {
			super.setRequiredForLabel(id, required);
			super.getEdit(id);
			// The legend is recalculated after every change, so it always reflects the current
			// required and visible rows.
			checkRequiredLegendas();
		}
	}

	/**
	 * Indicate that a value is in error. The label and the field.
	 *
	 * @param id
	 *            of the field with that is showing the error
	 * @param error
	 *            if the error style should be applied to the field and the label
	 */
	@Override
	public void setError(String id, boolean error) {
		if (id != null) {
			super.setErrorForLabel(id, error);
		}
	}

	/**
	 * Placeholders have no separate label to wrap.
	 */
	@Override
	public void setWordWrapForLabel(String id, boolean wrap) {
	}

	public void clear() {
		holderGrid.clear();
	}

	public Iterator<Widget> iterator() {
		return holderGrid.iterator();
	}

	public boolean remove(Widget w) {
		return holderGrid.remove(w);
	}
}
