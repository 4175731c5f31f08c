/*
 * Keeps three name-keyed registries of widgets (a label, an edit widget and an optional extra
 * widget per row) that subclasses fill through setElements as they lay out rows, and drives
 * required, error and visibility state from them. Required and error marking only add or remove
 * CSS style names, and the label gets a style name distinct from the edit's. Visibility toggles
 * every widget registered under a name, and showFilled derives it from whether a text-bearing edit
 * is empty. Layout, label text and the panel-specific required, error and visibility hooks are
 * left to subclasses.
 */
package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Iterator;

/*
 Extends this class to add some handling of labels, required, errors f.ex.
 */
public abstract class AbstractInfoPanel extends Composite {

    /**
     * Only rows that registered a non-null label appear here, and the label-keyed loop in
     * showFilled depends on that.
     */
    protected HashMap<String, Label> labels = new HashMap<String, Label>();
    protected HashMap<String, Widget> edits = new HashMap<String, Widget>();
    protected HashMap<String, Widget> extra = new HashMap<String, Widget>();

    /**
     * Reusing a name replaces its edit, but a null label or extra leaves that name's earlier label
     * or extra in place.
     */
    protected void setElements(final String name, final Label label, final Widget edit, final Widget extraItem) {
        if (label != null) labels.put(name, label);
        edits.put(name, edit);
        if (extraItem != null) extra.put(name, extraItem);
    }


    public abstract String getLabel(String labelName);

    public abstract void setLabel(String labelName, String newText);

    public abstract void setRequired(String name, boolean newState);

    public abstract void setError(String name, boolean newState);

    /**
     * Sets required on the label and on the Edit-field
     */
    public void setRequiredForLabel(String name, boolean newState) {
        // Each map is looked up on its own, so a name with only an edit still gets the edit style,
        // and an unknown name does nothing. The else binds to the inner if, so false clears the
        // style rather than acting on a null widget.
        Label element = labels.get(name);
        if (element != null) if (newState) setRequiredLabel(element);
        else clearRequiredLabel(element);

        Widget edititem = edits.get(name);
        if (edititem != null) if (newState) setRequired(edititem);
        else clearRequired(edititem);
    }

    /**
     * Same pattern as setRequiredForLabel, with the error style names.
     */
    public void setErrorForLabel(String name, boolean newState) {
        Label element = labels.get(name);
        if (element != null) if (newState) setErrorLabel(element);
        else clearErrorLabel(element);

        Widget edititem = edits.get(name);
        if (edititem != null) if (newState) setError(edititem);
        else clearError(edititem);
    }

    /**
     * These static helpers do nothing on null, so map lookups can be passed straight in.
     */
    public static void setRequiredLabel(final Widget element) {
        if (element != null) element.addStyleName("FtrRequiredLabel");
    }

    public static void clearRequiredLabel(final Widget element) {
        if (element != null) element.removeStyleName("FtrRequiredLabel");
    }

    public static void setRequired(final Widget element) {
        if (element != null) element.addStyleName("FtrRequired");
    }

    public static void clearRequired(final Widget element) {
        if (element != null) element.removeStyleName("FtrRequired");
    }


    public static void setErrorLabel(final Widget element) {
        if (element != null) element.addStyleName("FtrErrorLabel");
    }

    public static void clearErrorLabel(final Widget element) {
        if (element != null) element.removeStyleName("FtrErrorLabel");
    }

    public static void setError(final Widget element) {
        if (element != null) element.addStyleName("FtrError");
    }

    public static void clearError(final Widget element) {
        if (element != null) element.removeStyleName("FtrError");
    }


    public abstract void setVisible(String name, boolean newState);

    /*
    go thru all edit-elements and set to hide if no text
     */
    public void showFilled() {
        // Names are visited in HashMap order, and only those with a label; edits that are not
        // HasText keep their visibility. Null or empty text hides the label, edit and extra
        // together, while any text, even one space, shows them.
        Iterator<String> labelsName = labels.keySet().iterator();
        while (labelsName.hasNext()) {
            String labelName = labelsName.next();
            Widget item = edits.get(labelName);
            if (item instanceof HasText) {
                HasText real = (HasText) item;
                if (real.getText() == null || real.getText().length() <= 0) {
                    setVisibleElements(labelName, false);
                } else {
                    setVisibleElements(labelName, true);
                }
            }
        }
    }

    /**
     * Acts on the widgets themselves, so any row or cell a layout wraps them in must be hidden
     * separately.
     */
    public void setVisibleElements(final String name, final boolean newState) {
        Label element = labels.get(name);
        if (element != null) element.setVisible(newState);
        Widget edititem = edits.get(name);
        if (edititem != null) edititem.setVisible(newState);
        Widget extraitem = extra.get(name);
        if (extraitem != null) extraitem.setVisible(newState);
    }

    public abstract void addRow(String labelName, Widget item, boolean alignTop);

    public abstract void addRow(String labelName, Widget item, Widget extraItem, boolean alignTop);

    public abstract void addRow(String labelName, Widget item);

    public abstract void addRow(String labelName, Widget item, Widget extraItem);

    public abstract void setWordWrapForLabel(final String labelName, boolean newState);

    public abstract void addRow(Widget item);

    public abstract void addTwoRows(String labelName, Widget item);

    public Widget getEdit(String elementName) {
        return edits.get(elementName);
    }

}
