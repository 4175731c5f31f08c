/*
 * Lays rows out in a FlexTable with four columns: label, a narrow column for a required or error
 * star, the edit field and an optional extra widget. Each add method writes at the current row
 * counter and advances it, and rowsIndex records which table row belongs to each name so later
 * calls can hide the whole row, swap the extra widget, set label wrapping or draw the star. Names
 * are also registered in the inherited maps, so base-class styling and widget visibility work
 * alongside the table-level changes. Label width and top padding are read only while a row is
 * built, so they must be set before rows are added.
 */
package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RichTextArea;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Iterator;

public class InfoPanel extends AbstractInfoPanel {

    /**
     * Column span for full-width rows, matching the four column indices declared below.
     */
    private final int maxColumns = 4;
    private FlexTable holderGrid = null;
    /**
     * Index of the next row to write; each add method increments it once per table row it fills.
     */
    private int row = 0;
    /**
     * Maps a name to the table row holding its edit widget; for two-row entries that is the second
     * row, not the label row.
     */
    private final HashMap<String, Integer> rowsIndex = new HashMap<String, Integer>();

    public String getLabel(String name) {
        return labels.get(name).getText();
    }

    public void setLabel(String name, String newText) {
        Label to = labels.get(name);
        to.setText(newText);
    }


    public InfoPanel() {
        holderGrid = new FlexTable();
        initWidget(holderGrid);
        holderGrid.setCellPadding(1);
    }

    /**
     * Row numbering restarts at zero and stored row positions are dropped together with the table
     * rows, so hidden rows and spans go too.
     */
    public void clearButtons() {
        row = 0;
        holderGrid.removeAllRows();
        rowsIndex.clear();
    }

    public void setBorderSpacing(final int spacing) {
        holderGrid.setCellSpacing(spacing);
    }

    public void addRow(Label labelName, Widget item) {
        addRow(labelName, item, null, false);
    }

    public void addRow(String labelName, Widget item) {
        addRow(labelName, item, null, false);
    }

    public void addRow(String labelName, Widget item, boolean alignTop) {
        addRow(labelName, item, null, alignTop);
    }

    public void addRow(String labelName, Widget item, Widget extraItem) {
        addRow(labelName, item, extraItem, false);
    }


    public void addRow(String labelName, Widget item, Widget extraItem, boolean alignTop) {
        final Label button = new Label(labelName);
        addRow(button, item, extraItem, alignTop);
    }

    public void addRow(Widget item) {
        addRowNoLabel(null, item);
    }


    public void addRowNoLabel(String labelName, Widget item) {
        // Spanning the first cell over all four columns gives the widget the full table width with
        // no label or star cell.
        holderGrid.setWidget(row, LABEL_COLUMN, item);
        holderGrid.getFlexCellFormatter().setColSpan(row, LABEL_COLUMN, maxColumns);
        if (labelName != null) {
            setElements(labelName, null, item, null);
            rowsIndex.put(labelName, row);
        }
        row++;
    }

    public void addTwoRows(String labelName, Widget item) {
        InlineLabel label = null;
        if (labelName != null) label = new InlineLabel(labelName);
        // The label row spans all columns, but only the item row is stored in rowsIndex, so
        // setVisible hides the label row's content only through the label widget itself.
        holderGrid.setWidget(row, LABEL_COLUMN, label);
        holderGrid.getFlexCellFormatter().setColSpan(row, LABEL_COLUMN, maxColumns);

        row++;

        holderGrid.setWidget(row, LABEL_COLUMN, item);

        // Only rich-text areas are stretched to full width; other items keep their own size inside
        // the spanning cell.
        if (item instanceof RichTextArea) {
            item.getElement().getStyle().setWidth(100, Style.Unit.PCT);
        }

        holderGrid.getFlexCellFormatter().setColSpan(row, LABEL_COLUMN, maxColumns);

        if (labelName != null) {
            setElements(labelName, label, item, null);
            rowsIndex.put(labelName, row);
        }
        row++;
    }

    /**
     * Unlike the two-argument form, the label row does not span and carries the extra widget in
     * its last column.
     */
    public void addTwoRows(String labelName, Widget item, Widget extraItem) {
        InlineLabel label = null;
        if (labelName != null) label = new InlineLabel(labelName);
        holderGrid.setWidget(row, LABEL_COLUMN, label);
        if (extraItem != null) {
            holderGrid.setWidget(row, EXTRA_COLUMN, extraItem);
            holderGrid.getCellFormatter().setHorizontalAlignment(row, EXTRA_COLUMN, HasHorizontalAlignment.ALIGN_LEFT);

        }
        row++;

        holderGrid.setWidget(row, LABEL_COLUMN, item);

        if (item instanceof RichTextArea) {
            item.getElement().getStyle().setWidth(100, Style.Unit.PCT);
        }

        holderGrid.getFlexCellFormatter().setColSpan(row, LABEL_COLUMN, maxColumns);

        if (labelName != null) {
            setElements(labelName, label, item, extraItem);
            rowsIndex.put(labelName, row);
        }
        row++;
    }

    public void addRow(Label button, Widget item, Widget extraItem, boolean alignTop) {
        if (item == null) item = new HTML("&nbsp;");
        // Stored before addRawRow because that call advances row. A repeated label text moves the
        // stored row to the newest one, so earlier rows with that text can no longer be hidden by
        // name.
        rowsIndex.put(button.getText(), row);
        setElements(button.getText(), button, item, extraItem);
        addRawRow(button, item, extraItem, alignTop);
    }


    /*
    go thru all edit-elements and set to hide if no text
     */
    public void showFilled() {
        // Overridden so empty fields hide their whole table row through setVisible, not just the
        // widgets.
        Iterator<String> labelsName = labels.keySet().iterator();
        while (labelsName.hasNext()) {
            String labelName = labelsName.next();
            Widget item = edits.get(labelName);
            if (item instanceof HasText) {
                HasText real = (HasText) item;
                if (real.getText() == null || real.getText().length() <= 0) {
                    setVisible(labelName, false);
                } else {
                    setVisible(labelName, true);
                }
            }
        }
    }


    public void addRawRow(Widget button, Widget item, boolean alignTop) {
        addRawRow(button, item, null, alignTop);
    }


    /*
       All Elements that have same label-name, are set visible
    */
    public void setVisible(String name, boolean newState) {
        // Hides the table row through the row formatter, then the registered widgets, so showing
        // again must undo both, which setVisible(name, true) does. Names without a stored row fall
        // through to widget-only visibility.
        if (name != null && rowsIndex.containsKey(name)) {
            Integer currentRow = rowsIndex.get(name);
            if (currentRow != null && currentRow > -1)
                holderGrid.getRowFormatter().setVisible(currentRow, newState);
        }
        if (name != null)
            setVisibleElements(name, newState);
    }

    /**
     * Pixel width of the label column; -1 means no fixed width, and the label cell is then set not
     * to wrap instead.
     */
    private int labelWitdh = -1;

    public void setLabelWidth(final int newLabelWitdh) {
        this.labelWitdh = newLabelWitdh;
    }

    /**
     * Top padding in pixels for the label cell of rows added with alignTop.
     */
    private int paddingTop = 2;

    public void setPaddingTop(final int paddingTip) {
        this.paddingTop = paddingTip;
    }


    private final int LABEL_COLUMN = 0;
    private final int REQUIRED_COLUMN = 1;
    private final int FIELD_COLUMN = 2;
    private final int EXTRA_COLUMN = 3;

    /**
     * With alignTop, the label, star, field and extra cells are top-aligned and the label is
     * padded down by paddingTop to line up with a taller field. Example: with labelWitdh 120 the
     * label cell gets width "120px"; left at -1 it keeps its natural width without wrapping.
     */
    protected void addRawRow(final Widget labelWidget, final Widget item, final Widget extraItem, boolean alignTop) {
        holderGrid.setWidget(row, LABEL_COLUMN, labelWidget);
        if (alignTop) {
            holderGrid.getCellFormatter().setVerticalAlignment(row, LABEL_COLUMN, HasVerticalAlignment.ALIGN_TOP);
            holderGrid.getCellFormatter().setVerticalAlignment(row, REQUIRED_COLUMN, HasVerticalAlignment.ALIGN_TOP);
            holderGrid.getCellFormatter().getElement(row, LABEL_COLUMN).getStyle().setPaddingTop(paddingTop, Style.Unit.PX);
        }
        // Setting this width is what creates the star cell that setRequired and setError check for
        // before drawing. Rows from addRowNoLabel or addTwoRows lack it and only get style
        // changes.
        holderGrid.getCellFormatter().setWidth(row, REQUIRED_COLUMN, "10px");

        if (labelWitdh > -1) {
            holderGrid.getCellFormatter().setWidth(row, LABEL_COLUMN, labelWitdh + "px");
        } else {
            holderGrid.getCellFormatter().setWordWrap(row, LABEL_COLUMN, false); //Make no wordWrap in label-column as default
        }
        holderGrid.setWidget(row, FIELD_COLUMN, item);
        holderGrid.getCellFormatter().setHorizontalAlignment(row, FIELD_COLUMN, HasHorizontalAlignment.ALIGN_LEFT);
        if (alignTop) {
            holderGrid.getCellFormatter().setVerticalAlignment(row, FIELD_COLUMN, HasVerticalAlignment.ALIGN_TOP);
        }

        if (extraItem != null) {
            holderGrid.setWidget(row, EXTRA_COLUMN, extraItem);
            holderGrid.getCellFormatter().setHorizontalAlignment(row, EXTRA_COLUMN, HasHorizontalAlignment.ALIGN_LEFT);
            if (alignTop) {
                holderGrid.getCellFormatter().setVerticalAlignment(row, EXTRA_COLUMN, HasVerticalAlignment.ALIGN_TOP);
            }
        } else {
            // Without an extra widget the field spans the field and extra columns, so the row
            // still covers all four columns.
            holderGrid.getFlexCellFormatter().setColSpan(row, FIELD_COLUMN, 2);
        }

        labelWidget.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
        row++;
    }


    public void setRequiredAndVisible(String name, boolean newState) {
        setRequired(name, newState);
        setVisible(name, newState);
    }

    /**
     * Replaces whatever is in the name's extra column, and a null widget just empties it. Names
     * without a stored row are ignored.
     */
    public void setExtra(String name, Widget newState) {
        if (name != null && rowsIndex.containsKey(name)) {
            Integer currentRow = rowsIndex.get(name);
            if (holderGrid.isCellPresent(currentRow, EXTRA_COLUMN)) {
                holderGrid.clearCell(currentRow, EXTRA_COLUMN);
            }
            if (newState != null) {
                holderGrid.setWidget(currentRow, EXTRA_COLUMN, newState);
            }
        }
    }

    public void setRequired(String name, boolean newState) {
        // Style names are updated first through the base class; the star is drawn only where
        // addRawRow created the star cell.
        super.setRequiredForLabel(name, newState);
        if (name != null && rowsIndex.containsKey(name)) {
            Integer currentRow = rowsIndex.get(name);
            if (holderGrid.isCellPresent(currentRow, REQUIRED_COLUMN)) {
                holderGrid.clearCell(currentRow, REQUIRED_COLUMN);

                // A blue bold star marks a required field; false leaves the cell empty.
                if (newState) {
                    Label labelWidget = new Label("*");
                    labelWidget.getElement().getStyle().setColor("#4282FC");
                    labelWidget.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
                    holderGrid.setWidget(currentRow, REQUIRED_COLUMN, labelWidget);
                }
            }
        }
    }

    /**
     * Overrides, for one label cell, the no-wrap default that addRawRow sets when no label width
     * is given.
     */
    public void setWordWrapForLabel(final String name, boolean newState) {
        if (name != null && rowsIndex.containsKey(name)) {
            Integer currentRow = rowsIndex.get(name);
            if (holderGrid.isCellPresent(currentRow, LABEL_COLUMN)) {
                holderGrid.getCellFormatter().setWordWrap(currentRow, LABEL_COLUMN, newState);
            }
        }
    }


    public void setError(String name, boolean newState) {
        // Shares the star column with setRequired, so the later call decides what shows: a red
        // star for an error, and clearing the error empties the cell even if the field is still
        // required.
        super.setErrorForLabel(name, newState);
        if (name != null && rowsIndex.containsKey(name)) {
            Integer currentRow = rowsIndex.get(name);
            if (holderGrid.isCellPresent(currentRow, REQUIRED_COLUMN)) {
                holderGrid.clearCell(currentRow, REQUIRED_COLUMN);

                if (newState) {
                    Label labelWidget = new Label("*");
                    labelWidget.getElement().getStyle().setColor("#ff0000");
                    labelWidget.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
                    holderGrid.setWidget(currentRow, REQUIRED_COLUMN, labelWidget);
                }
            }
        }
    }


}
