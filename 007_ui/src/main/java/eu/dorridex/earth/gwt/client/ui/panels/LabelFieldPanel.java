package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.RichTextArea;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.logic.UUID;
import eu.dorridex.earth.gwt.client.ui.ImageResources;
import eu.dorridex.earth.gwt.client.ui.general.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class will contain all the panels as template.
 *
 *
 */
public class LabelFieldPanel extends AbstractLabelFieldPanel {

	/**
	 * This widget contains all the form fields.
	 */
	private FlexTable holderGrid = null;

	/**
	 * The container for the footer.
	 */
	private Element footer = null;

	/**
	 * Links an id to an array of rows.
	 */
	private final HashMap<String, List<Integer>> idToRows = new HashMap<String, List<Integer>>();

	/**
	 * link of the id with the column position.
	 */
	private final HashMap<String, Integer> idToColMap = new HashMap<String, Integer>();

	/**
	 * The max columns in the edit panel.We add columns if necessary.
	 */
	private int cols = 1;

	/**
	 * The order matches the offsets in getTableColumn, which give each field five adjacent table
	 * columns.
	 */
	private enum Cols {

		/**
		 * The columns that make up the cell of a single field.
		 */
		ICON_COLUMN, LABEL_COLUMN, REQUIRED_COLUMN, FIELD_COLUMN, EXTRA_COLUMN
	};
	/**
	 * The current row of the table for adding fields.
	 */
	private int row = 0;

	/**
	 * The number of columns per cell.
	 */
	private static final int COL_COUNT = 5;

	/**
	 * Get the correct table column. This allows for multi-column tables.
	 *
	 * @param col the column enum
	 * @param curr the current column
	 * @return the table column position.
	 */
	private static int getTableColumn(Cols col, final int curr) {
		// curr is 1-based. For curr 1 the columns are icon 0, label 1, required 2, field 3 and
		// extra 4. For curr 2 they are 5 to 9. A curr of 0 gives negative columns.
		final int base = COL_COUNT * curr;
		switch (col) {
			case ICON_COLUMN:
				return base - 5;
			case LABEL_COLUMN:
				return base - 4;
			case REQUIRED_COLUMN:
				return base - 3;

			case FIELD_COLUMN:
				return base - 2;

			case EXTRA_COLUMN:
				return base - 1;

			default:
				return base;
		}
	}
	/**
	 * The column for adding the fields.
	 */
	private int currentCol = 1;

	/**
	 * Return the cols.
	 *
	 * @return the cols
	 */
	public int getCols() {
		return cols;
	}

	/**
	 * Set the cols.
	 *
	 * @param newCols the cols to set
	 */
	public void setCols(int newCols) {
		this.cols = newCols;
	}

	@Override
	public String getLabel(final String name) {
		Widget to = labels.get(name);
		return UiUtil.getTextOnWidget(to);
	}

	@Override
	public void setLabel(final String name, final String newText) {
		Widget to = labels.get(name);

		// A label widget that is not HasText is left unchanged.
		if (to instanceof HasText) {
			HasText re = (HasText) to;
			re.setText(newText);
		}
	}

	/**
	 * Optional required fields label.
	 */
	private final InlineLabel requiredLabel = new InlineLabel(ImageResources.STATIC_TEXT.requiredFields());

	/**
	 * Offset for the labels.
	 */
	private final static int PADDING_LEFT = 4;

	@Override
	public void showRequired(boolean hasRequired) {
		requiredLabel.setVisible(hasRequired);
	}

	public LabelFieldPanel() {
		this(1);
	}

	/**
	 * Create the panel with the given number of columns.
	 *
	 * @param cols the number of columns
	 */
	public LabelFieldPanel(int cols) {
		setCols(cols);
		holderGrid = new FlexTable();
		holderGrid.addStyleName("label-field-grid-panel");
		initWidget(holderGrid);

		holderGrid.setCellPadding(1);

		// The tfoot is inserted as the table's first child, and its single cell spans every field
		// column, for example 10 columns when cols is 2. The span is fixed here, so a later
		// setCols does not change it.
		footer = DOM.createTFoot();
		DOM.insertChild(holderGrid.getElement(), footer, 0);
		Element footTr = DOM.createTR();
		footer.appendChild(footTr);
		Element footTd = DOM.createTD();
		footTr.appendChild(footTd);

		footTd.setAttribute("colspan", String.valueOf(COL_COUNT * cols));
		footTd.appendChild(requiredLabel.getElement());
		requiredLabel.setVisible(false);

	}

	/**
	 * Clear the body of the table.
	 */
	public void clearButtons() {
		// Resets the add cursor to the first row and column so that new fields start from the top
		// again.
		row = 0;
		currentCol = 1;
		// Rows go with their widgets, so hidden rows and spans do not reach new fields.
		holderGrid.removeAllRows();
		idToRows.clear();
	}

	/**
	 * Set the border size. This is used by add the spacing between rows and
	 * columns.
	 *
	 * @param va the value of the border.
	 */
	public void setBorderSpacing(final int va) {
		holderGrid.setCellSpacing(va);
	}

	/**
	 * Add when the widgets occupy more than one row.
	 *
	 * @param result the field with all his stuff.
	 * @return the field.
	 */
	@Override
	public Field addTwoRows(Field result) {

		// An id is required because idToRows, idToColMap and the element maps are keyed by it.
		if (result.getId() == null) {
			result.setId(UUID.uuid());
		}
		// A row that other fields have half filled is left to them; these rows start below it.
		if (currentCol > 1) {
			currentCol = 1;
			row++;
		}
		List<Integer> rows = new ArrayList<Integer>();
		InlineLabel label = null;
		// we use just the label.
		if (result.getLabel() != null) {
			label = new InlineLabel(result.getLabel());
			label.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);

			holderGrid.setWidget(row, 0, label);
			holderGrid.getFlexCellFormatter().setColSpan(row, 0, 1 * COL_COUNT * cols);
			if (result.isIdent()) {
				holderGrid.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft((double) PADDING_LEFT, Style.Unit.PX);
			}
			rows.add(row);
			row++;
		}
		if (result.getManager() != null) {
			holderGrid.setWidget(row, 0, result.getManager());
			if (result.isIdent()) {
				holderGrid.getFlexCellFormatter().getElement(row, 0).getStyle().setPaddingLeft((double) PADDING_LEFT, Style.Unit.PX);
			}
			if (result.getManager() instanceof RichTextArea) {
				// A rich text area gets an explicit 100% width so it fills the spanned cell.
				result.getManager().getElement().getStyle().setWidth(100, Style.Unit.PCT);

			}
			holderGrid.getFlexCellFormatter().setColSpan(row, 0, 1 * COL_COUNT * cols);
			rows.add(row);
			row++;
		}
		if (result.getExtraWidget() != null) {
			holderGrid.setWidget(row, 0, result.getExtraWidget());
			holderGrid.getFlexCellFormatter().setColSpan(row, 0, 1 * COL_COUNT * cols);
			rows.add(row);
			row++;
		}
		// set the elements
		super.setElements(result.getId(), label, result.getManager(), result.getExtraWidget());
		idToRows.put(result.getId(), rows);

		// Parts added over several rows always use column 1 for later lookups such as setExtra and
		// setRequired.
		idToColMap.put(result.getId(), 1);
		return result;
	}

	@Override
	protected void addFieldInternal(Field real) {
		// All cells of this field go on the current row, in the column group selected by
		// currentCol.
		int iconCol = getTableColumn(Cols.ICON_COLUMN, currentCol);
		int labelCol = getTableColumn(Cols.LABEL_COLUMN, currentCol);
		int reqCol = getTableColumn(Cols.REQUIRED_COLUMN, currentCol);
		int fieldCol = getTableColumn(Cols.FIELD_COLUMN, currentCol);

		if (real.getImage() != null) {
			holderGrid.setWidget(row, iconCol, real.getImage());
		}
		InlineLabel labelWidget = null;
		if (real.getLabel() != null) {
			labelWidget = new InlineLabel(real.getLabel());

			holderGrid.setWidget(row, labelCol, labelWidget);
			labelWidget.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
		}
		super.setElements(real.getId(), labelWidget, real.getManager(), real.getExtraWidget());
		if (real.isAlignTop()) {
			holderGrid.getCellFormatter().setVerticalAlignment(row, labelCol, HasVerticalAlignment.ALIGN_TOP);
			holderGrid.getCellFormatter().setVerticalAlignment(row, reqCol, HasVerticalAlignment.ALIGN_TOP);
			holderGrid.getCellFormatter().getElement(row, labelCol).getStyle().setPaddingTop((double) paddingTop, Style.Unit.PX);
		}
		// The required column has a fixed width so the asterisk does not shift when it appears or
		// disappears.
		holderGrid.getCellFormatter().setWidth(row, reqCol, "10px");
		holderGrid.getCellFormatter().setStyleName(row, labelCol, "lbl-col");
		// A labelWitdh of -1 means no fixed width, and in that case wrapping is turned off so the
		// label stays on one line.
		if (labelWitdh > -1) {
			holderGrid.getCellFormatter().setWidth(row, labelCol, labelWitdh + "px");
		} else {
			holderGrid.getCellFormatter().setWordWrap(row, labelCol, false);
		}
		holderGrid.setWidget(row, fieldCol, real.getManager());
		holderGrid.getCellFormatter().setHorizontalAlignment(row, fieldCol, HasHorizontalAlignment.ALIGN_LEFT);
		if (real.isAlignTop()) {
			holderGrid.getCellFormatter().setVerticalAlignment(row, fieldCol, HasVerticalAlignment.ALIGN_TOP);
		}

		if (real.getExtraWidget() != null) {
			holderGrid.setWidget(row, getTableColumn(Cols.EXTRA_COLUMN, currentCol), real.getExtraWidget());
			holderGrid.getCellFormatter().setHorizontalAlignment(row, getTableColumn(Cols.EXTRA_COLUMN, currentCol), HasHorizontalAlignment.ALIGN_LEFT);
			if (real.isAlignTop()) {
				holderGrid.getCellFormatter().setVerticalAlignment(row, getTableColumn(Cols.EXTRA_COLUMN, currentCol), HasVerticalAlignment.ALIGN_TOP);
			}

		} else {
			// With no extra widget, the field cell spans the unused extra column as well.
			holderGrid.getFlexCellFormatter().setColSpan(row, fieldCol, 2);
		}
		List<Integer> rows = new ArrayList<Integer>();
		rows.add(row);
		idToColMap.put(real.getId(), currentCol);
		idToRows.put(real.getId(), rows);

		// Fields fill a row from left to right before moving down. With cols 2, the first field
		// goes to column 1 of row r, the second to column 2 of row r, and the third to column 1 of
		// row r+1.
		if (cols > 1) {
			currentCol++;
			if (currentCol > cols) {
				currentCol = 1;
				row++;
			}
		} else {
			row++;
		}
	}

	@Override
	public void showFilled() {
		Iterator<String> labelsName = labels.keySet().iterator();
		while (labelsName.hasNext()) {
			String labelName = labelsName.next();
			Widget item = edits.get(labelName);
			// Only HasText edits are considered, and a null or empty text hides the field. Other
			// widgets keep their current visibility.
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
	 * Set the field visible or not. This is by unique identifier.
	 *
	 * @param name identifier
	 * @param newState true to make it visible
	 */
	@Override
	public void setVisible(String name, boolean newState) {
		// Whole table rows are hidden, so in a layout with several columns this also hides any
		// other field that shares the row.
		if (name != null && idToRows.containsKey(name)) {
			List<Integer> rows = idToRows.get(name);
			for (Integer currentRow : rows) {
				if (currentRow != null && currentRow > -1) {
					holderGrid.getRowFormatter().setVisible(currentRow, newState);
				}
			}
		}
		// The element maps are updated even for names that have no rows.
		if (name != null) {
			setVisibleElements(name, newState);
		}
	}

	/**
	 * Change the visibility state for the fiel.d
	 *
	 * @param currentField the field.
	 * @param newState true to make it vissible.
	 */
	public void setVisible(Field currentField, boolean newState) {
		// Goes through Field.setVisible, which only has an effect when the field's holder is set.
		if (currentField != null) {
			currentField.setVisible(newState);
		}
	}
	/**
	 * The set size for the label.
	 */
	private int labelWitdh = -1;

	/**
	 * Create space for the label for lining up
	 *
	 * @param newLabelWitdh the static label witdh
	 */
	public void setLabelWidth(int newLabelWitdh) {
		labelWitdh = newLabelWitdh;

	}
	/**
	 * The padding for the label.
	 */
	private int paddingTop = 2;

	/**
	 * Add top padding for align-top labels.
	 *
	 * @param paddingTip the pixel to add.
	 */
	public void setPaddingTop(int paddingTip) {
		paddingTop = paddingTip;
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

	/**
	 * Set "is required." to the form field and change its visibility to the same state.
	 *
	 * @param name the field to set.
	 * @param newState the new state.
	 */
	public void setRequiredAndVisible(Field name, boolean newState) {
		name.changeRequired(newState);
		name.setVisible(newState);
	}

	/**
	 * Get the column for the field's label associated with the given identifier.
	 *
	 * @param id the identifier
	 * @return the column.
	 */
	public int getColumn(String id) {
		Integer val = idToColMap.get(id);
		if (val == null) {
			// Unknown ids fall back to column 1.
			return 1;
		}
		return val;
	}

	/**
	 * Set the extra cell some element.
	 * @param name the id
	 * @param newState the new widget to set
	 */
	public void setExtra(String name, Widget newState) {
		if (name!=null&&idToRows.containsKey(name)) {
			List<Integer> rows = idToRows.get(name);
			for (Integer currentRow : rows) {
				// Whatever is in the extra cell is replaced on every row of the field, and a null
				// widget only clears it.
				if(holderGrid.isCellPresent(currentRow, getTableColumn(Cols.EXTRA_COLUMN, getColumn(name)))){
					holderGrid.clearCell(currentRow,  getTableColumn(Cols.EXTRA_COLUMN, getColumn(name)));
				}
				if(newState!=null){
					holderGrid.setWidget(currentRow,  getTableColumn(Cols.EXTRA_COLUMN, getColumn(name)), newState);
				}

			}
		}
	}

	@Override
	public void setRequired(String name, boolean newState) {
		super.setRequiredForLabel(name, newState);
		if (name!=null&&idToRows.containsKey(name)) {
			List<Integer> rows = idToRows.get(name);
			for (Integer currentRow : rows) {
				// The asterisk is only placed where the required cell already exists, and a new
				// marker widget is created on each call.
				if(holderGrid.isCellPresent(currentRow, getTableColumn(Cols.REQUIRED_COLUMN, getColumn(name)))){
					holderGrid.clearCell(currentRow,  getTableColumn(Cols.REQUIRED_COLUMN, getColumn(name)));
					if (newState) {
						final InlineLabel labelWidget = new InlineLabel("*");
						labelWidget.addStyleName("FtrRequiredIndicator");
						holderGrid.setWidget(currentRow, getTableColumn(Cols.REQUIRED_COLUMN, getColumn(name)), labelWidget);
					}
				}
			}
		}
		// Runs after the marker change so the legend reflects the current required state.
		checkRequiredLegendas();
	}

	@Override
	public void setWordWrapForLabel(final String name, final  boolean newState) {
		if (name!=null&&idToRows.containsKey(name)) {
			List<Integer> rows = idToRows.get(name);
			for (Integer currentRow : rows) {
				if(holderGrid.isCellPresent(currentRow, getTableColumn(Cols.LABEL_COLUMN, getColumn(name)))){
					holderGrid.getCellFormatter().setWordWrap(currentRow, getTableColumn(Cols.LABEL_COLUMN, getColumn(name)), newState);

				}
			}
		}
	}

	@Override
	public void setError(String name, boolean newState) {
		super.setErrorForLabel(name, newState);
		if (name!=null&&idToRows.containsKey(name)) {
			List<Integer> rows = idToRows.get(name);
			for (Integer currentRow : rows) {
				// Errors use the same required column and the same asterisk marker that
				// setRequired uses.
				if(holderGrid.isCellPresent(currentRow, getTableColumn(Cols.REQUIRED_COLUMN, getColumn(name)))){
					holderGrid.clearCell(currentRow,  getTableColumn(Cols.REQUIRED_COLUMN, getColumn(name)));
					if (newState) {
						final InlineLabel labelWidget = new InlineLabel("*");
						labelWidget.addStyleName("FtrRequiredIndicator");
						holderGrid.setWidget(currentRow, getTableColumn(Cols.REQUIRED_COLUMN, getColumn(name)), labelWidget);
					}
				}
			}
		}
	}

	/**
	 * Unlike clearButtons, this leaves the row cursor and the id maps as they are.
	 */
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
