package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.logic.UUID;
import eu.dorridex.earth.gwt.client.ui.ImageResources;
import eu.dorridex.earth.gwt.client.ui.button.TouchButton;
import eu.dorridex.earth.gwt.client.ui.general.UiUtil;

import java.util.Iterator;

/**
 * Lays fields out in a flow with no table. Labels are shown only as placeholder text on the edit
 * widget.
 */
public class PlaceHolderLabelFieldPanel extends AbstractLabelFieldPanel {

	/**
	 * This widget contains all the form fields.
	 */
	private FlowPanel holderGrid = null;

	/**
	 * The default constructor.
	 */
	public PlaceHolderLabelFieldPanel() {
		FlowPanel main = new FlowPanel();
		holderGrid = new FlowPanel();
		main.add(holderGrid);
		// requiredLabel is not null here, because field initializers run before the constructor
		// body. Adding it after holderGrid keeps the legend below the fields.
		main.add(requiredLabel);

		initWidget(main);
		requiredLabel.setVisible(false);

	}
	private final InlineLabel requiredLabel = new InlineLabel(ImageResources.STATIC_TEXT.requiredFields());

	@Override
	public void showRequired(boolean hasRequired) {
		requiredLabel.setVisible(hasRequired);
	}

	/**
	 * Clear the body of the table.
	 */
	public void clearButtons() {
		holderGrid.clear();
	}

	@Override
	public String getLabel(final String name) {
		return UiUtil.getPlaceHolder(getEdit(name));
	}

	@Override
	public void setLabel(final String name, final String newText) {
		UiUtil.setPlaceHolder(getEdit(name), newText);

	}

	@Override
	protected void addFieldInternal(Field real) {
		// No label widget is registered; the label text lives in the placeholder instead.
		super.setElements(real.getId(), null, real.getWidget(), real.getExtraWidget());
		if (real.getWidget() != null) {
			addAndSetStyle(real.getWidget());
			if (real.getLabel() != null) {
				UiUtil.setPlaceHolder(real.getWidget(), real.getLabel());
			}
		}
		if (real.getExtraWidget() != null) {

			addAndSetStyle(real.getExtraWidget());

		}
	}

	/**
	 * Add the main widget to the panel and set the appropriate style to it.
	 * @param item the item to add and style.
	 */
	private void addAndSetStyle(final Widget item) {
		holderGrid.add(item);
		// TouchButton and NoSizingWanted items keep their own sizing. TextArea gets the common
		// margins but a 64px height instead of 32px.
		if (!(item instanceof TouchButton) && !(item instanceof NoSizingWanted)) {
			item.getElement().getStyle().setMargin(0, Style.Unit.PX);
			item.getElement().getStyle().setPadding(0, Style.Unit.PX);
			item.getElement().getStyle().setPaddingLeft(2, Style.Unit.PX);
			item.getElement().getStyle().setMarginTop(3, Style.Unit.PX);
			item.getElement().getStyle().setMarginBottom(3, Style.Unit.PX);
			item.getElement().getStyle().setFontSize(13, Style.Unit.PX);

		}
		if (!(item instanceof TouchButton) && !(item instanceof TextArea) && !(item instanceof NoSizingWanted)) {
			item.getElement().getStyle().setHeight(32, Style.Unit.PX);
			item.getElement().getStyle().setWidth(100, Style.Unit.PCT);
		} else {
			if (item instanceof TextArea) {
				item.getElement().getStyle().setWidth(100, Style.Unit.PCT);
				item.getElement().getStyle().setHeight(64, Style.Unit.PX);

			}
			if (item instanceof TouchButton) {
			}

		}
	}

	@Override
	public Field addTwoRows(Field result) {

		if (result.getId() == null) {
			result.setId(UUID.uuid());
		}

		// The manager gets a placeholder only when a label is present. Manager and extra widget
		// are added either way.
		if (result.getLabel() != null) {
			UiUtil.setPlaceHolder(result.getManager(), result.getLabel());
		}
		if (result.getManager() != null) {
			addAndSetStyle(result.getManager());
		}
		if (result.getExtraWidget() != null) {
			addAndSetStyle(result.getExtraWidget());
		}

		super.setElements(result.getId(), null, result.getManager(), result.getExtraWidget());
		return result;
	}

	@Override
	public void showFilled() {
		// Rows here register no label widget, so the edits are walked.
		Iterator<String> labelsName = edits.keySet().iterator();
		while (labelsName.hasNext()) {
			String labelName = labelsName.next();
			Widget item = edits.get(labelName);
			// Only HasText edits are considered, and a null or empty text hides the field.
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

	@Override
	public void setVisible(String name, boolean newState) {
		// There are no rows here, so only the element maps control visibility.
		if (name != null) {
			setVisibleElements(name, newState);
		}
	}

	/**
	 * Set the field as required and change its visibility to the same state.
	 *
	 * @param name the field name to set.
	 * @param newState the new state for the aster.
	 */
	public void setRequiredAndVisible(String name, boolean newState) {
		setRequired(name, newState);
		setVisible(name, newState);
	}

	@Override
	public void setRequired(String name, boolean newState) {
		if (name != null) {
			super.setRequiredForLabel(name, newState);
			Widget edit = super.getEdit(name);
			if (edit != null) {
				// Toggles a " *" suffix on the placeholder, for example "Name" becomes "Name *"
				// and then "Name" again. The check for an existing "*" keeps repeated calls from
				// adding a second suffix. A null placeholder is left as it is.
				String placeHolder = UiUtil.getPlaceHolder(edit);
				if (placeHolder != null) {
					if (placeHolder.contains("*")) {
						if (!newState) {
							UiUtil.setPlaceHolder(edit, placeHolder.replace(" *", ""));
						}
					} else {
						// we add the required label.
						if (newState) {
							UiUtil.setPlaceHolder(edit, placeHolder + " *");
						}
					}
				}
			}
			checkRequiredLegendas();
		}
	}

	@Override
	public void setError(String name, boolean newState) {
		// Only the label state is updated, and no marker is shown in this layout.
		if (name != null) {
			super.setErrorForLabel(name, newState);
		}
	}

	@Override
	public void setWordWrapForLabel(String labelName, boolean b) {
		// not necessary here.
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
