/*
 * Shows each row's name as the edit widget's placeholder text instead of as a separate label
 * widget, stacking all widgets in a single FlowPanel. Rows register no label, so the inherited
 * label map stays empty: getLabel, setLabel and the required marker read and write the placeholder
 * through UiUtil, and visibility acts on edit and extra widgets only. addAndSetStyle gives each
 * added widget uniform spacing and sizing unless its type opts out.
 */
package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.ui.button.TouchButton;
import eu.dorridex.earth.gwt.client.ui.general.UiUtil;

import java.util.Iterator;

/*
Uses the placeholder of each edit-field as its label
 */
public class PlaceHolderPanel extends AbstractInfoPanel {

    private FlowPanel holderGrid = null;

    public PlaceHolderPanel() {
        holderGrid = new FlowPanel();
        initWidget(holderGrid);
    }

    public void clearButtons() {
        holderGrid.clear();
    }


    public String getLabel(String name) {
        // Reads the placeholder of the registered edit; for an unknown name getEdit yields null,
        // and that is what UiUtil receives.
        return UiUtil.getPlaceHolder(getEdit(name));
    }

    public void setLabel(String name, String newText) {
        UiUtil.setPlaceHolder(getEdit(name), newText);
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
        // The layout ignores alignTop; rows differ only in whether an extra widget follows the
        // item.
        addAndSetStyle(item);
        if (extraItem != null) addAndSetStyle(extraItem);
        // Without a name the item is shown but cannot be reached by name later.
        if (labelName != null) {
            UiUtil.setPlaceHolder(item, labelName);
            setElements(labelName, null, item, extraItem);
        }
    }


    private void addAndSetStyle(Widget item) {
        holderGrid.add(item);

        // TouchButton and NoSizingWanted widgets keep their own margins, padding and font size.
        // All other widgets get zero margin and padding first, then 2px left padding, 3px top and
        // bottom margins and a 13px font, the specific sides overriding the zeros.
        if (!(item instanceof TouchButton) && !(item instanceof NoSizingWanted)) {
            item.getElement().getStyle().setMargin(0, Style.Unit.PX);
            item.getElement().getStyle().setPadding(0, Style.Unit.PX);

            item.getElement().getStyle().setPaddingLeft(2, Style.Unit.PX);

            item.getElement().getStyle().setMarginTop(3, Style.Unit.PX);
            item.getElement().getStyle().setMarginBottom(3, Style.Unit.PX);

            item.getElement().getStyle().setFontSize(13, Style.Unit.PX);
        }
        // Text areas become full width and 64px high, TouchButton and NoSizingWanted widgets keep
        // their own size, and any other widget becomes a full-width field 32px high.
        if ((item instanceof TouchButton) || (item instanceof TextArea) || (item instanceof NoSizingWanted)) {
            if (item instanceof TextArea) {
                item.getElement().getStyle().setWidth(100, Style.Unit.PCT);
                item.getElement().getStyle().setHeight(64, Style.Unit.PX);
            }
            if (item instanceof TouchButton) {

            }
        } else {
            item.getElement().getStyle().setHeight(32, Style.Unit.PX);
            item.getElement().getStyle().setWidth(100, Style.Unit.PCT);
        }
    }

    public void addRow(Widget item) {
        addRowNoLabel(null, item);
    }


    public void addRowNoLabel(String labelName, Widget item) {
        addAndSetStyle(item);

        if (labelName != null) {
            UiUtil.setPlaceHolder(item, labelName);
            setElements(labelName, null, item, null);
        }
    }

    /**
     * Same as addRowNoLabel, since a placeholder needs no separate label row.
     */
    public void addTwoRows(String labelName, Widget item) {
        addAndSetStyle(item);
        if (labelName != null) {
            UiUtil.setPlaceHolder(item, labelName);
            setElements(labelName, null, item, null);
        }
    }


    /*
    go thru all edit-elements and set to hide if no text; rows here register no label widget
     */
    public void showFilled() {
        Iterator<String> labelsName = edits.keySet().iterator();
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


    /*
       All Elements that have same label-name, are set visible
    */
    public void setVisible(String name, boolean newState) {
        if (name != null)
            setVisibleElements(name, newState);
    }

    public void setRequiredAndVisible(String name, boolean newState) {
        setRequired(name, newState);
        setVisible(name, newState);
    }


    public void setRequired(String name, boolean newState) {
        if (name != null) {
            // The base call only styles the edit widget, because no labels are registered here.
            super.setRequiredForLabel(name, newState);
            Widget lbl = super.getEdit(name);
            if (lbl != null) {
                String pla = UiUtil.getPlaceHolder(lbl);
                if (pla != null) {
                    // The marker lives in the placeholder text: "Name" becomes "Name *" when
                    // required and turns back into "Name" when cleared. Any asterisk already
                    // present counts as marked, so setting required twice adds only one.
                    if (pla.contains("*")) {
                        if (!newState) UiUtil.setPlaceHolder(lbl, pla.replace(" *", ""));
                    } else {
                        if (newState) UiUtil.setPlaceHolder(lbl, pla + " *");
                    }
                }
            }
        }

    }

    public void setError(String name, boolean newState) {
        if (name != null) super.setErrorForLabel(name, newState);
    }


    /**
     * No label widgets exist here, so there is nothing to wrap.
     */
    public void setWordWrapForLabel(String labelName, boolean b) {

    }

}
