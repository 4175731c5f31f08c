/*
 * Lays rows out as a flat sequence in one FlowPanel: label, edit and optional extra widget are
 * appended one after another with no grid, so line breaks come from the browser and the widgets'
 * own display styles. Each labelled row is registered in the inherited maps under its label text,
 * and visibility, required and error changes act on those registered widgets. clearButtons removes
 * the widgets from the panel but leaves the inherited registries as they are.
 */
package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.Iterator;

public class FlowHolderPanel extends AbstractInfoPanel {

    private FlowPanel holderGrid = null;

    public FlowHolderPanel() {
        holderGrid = new FlowPanel();
        initWidget(holderGrid);
    }

    public String getLabel(String name) {
        return labels.get(name).getText();
    }

    public void setLabel(String name, String newText) {
        Label to = labels.get(name);
        to.setText(newText);
    }


    public void clearButtons() {
        holderGrid.clear();
    }


    public void addRow(Label labelName, Widget item) {
        addRow(labelName, item, null, false);
    }

    public void addRow(String labelName, Widget item) {
        addRow(labelName, item, null, false);
    }

    public void addRow(String labelName, Widget item, boolean alignTop) {
        addRow(labelName, item, null, true);
    }

    public void addRow(String labelName, Widget item, Widget extraItem) {
        addRow(labelName, item, extraItem, false);
    }

    public void addRow(String labelName, Widget item, Widget extraItem, boolean alignTop) {
        // The label text doubles as the registry key, so two rows with the same text share one
        // entry and the later row's widgets win.
        final Label button = new Label(labelName);
        addRow(button, item, extraItem, alignTop);
    }

    public void addRow(Widget item) {
        // Unlabelled rows are not registered and cannot be hidden or marked by name.
        addRowNoLabel(null, item);
    }


    public void addRowNoLabel(String labelName, Widget item) {
        holderGrid.add(item);
        // A name registers the widget as an edit without a label, so showFilled, which walks
        // labels, skips it.
        if (labelName != null) setElements(labelName, null, item, null);
    }

    public void addTwoRows(String labelName, Widget item) {
        Label label = null;
        // The InlineLabel keeps the label in line, and the item is stretched to full width so it
        // moves onto its own line below.
        if (labelName != null) label = new InlineLabel(labelName);
        if (label != null) holderGrid.add(label);
        holderGrid.add(item);

        item.getElement().getStyle().setWidth(100, Style.Unit.PCT);

        if (labelName != null) setElements(labelName, label, item, null);
    }

    public void addRow(Label button, Widget item, Widget extraItem, boolean alignTop) {
        // A non-breaking-space placeholder keeps a row with no edit from collapsing and gives
        // setElements a non-null edit.
        if (item == null) item = new HTML("&nbsp;");
        setElements(button.getText(), button, item, extraItem);
        addRawRow(button, item, extraItem, alignTop);
    }


    /*
    go thru all edit-elements and set to hide if no text
     */
    public void showFilled() {
        // Routes visibility through setVisible, this class's hook, instead of the base loop's
        // direct call.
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
        if (name != null)
            setVisibleElements(name, newState);
    }


    /**
     * Bold is applied to any label widget passed in, including ones given directly to the public
     * addRawRow.
     */
    protected void addRawRow(final Widget labelWidget, final Widget item, final Widget extraItem, boolean alignTop) {
        holderGrid.add(labelWidget);
        holderGrid.add(item);
        if (extraItem != null) {
            holderGrid.add(extraItem);
        }
        labelWidget.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
    }


    public void setRequiredAndVisible(String name, boolean newState) {
        setRequired(name, newState);
        setVisible(name, newState);
    }


    public void setRequired(String name, boolean newState) {
        // A null name is ignored rather than looked up.
        if (name != null) super.setRequiredForLabel(name, newState);

    }

    public void setError(String name, boolean newState) {
        if (name != null) super.setErrorForLabel(name, newState);
    }


    /**
     * Has no effect in this layout.
     */
    public void setWordWrapForLabel(String labelName, boolean b) {

    }
}
