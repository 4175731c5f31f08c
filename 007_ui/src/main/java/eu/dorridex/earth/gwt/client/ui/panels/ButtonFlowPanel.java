/*
 * Shows buttons in a styled FlowPanel and keeps the same widgets in a parallel list. The button
 * count and iteration are read from that list. The HasWidgets methods add and clear forward to
 * addButton and clearButtons, so both holders stay in step.
 */
package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Iterator;

public class ButtonFlowPanel extends BaseButtonPanel implements HasWidgets {

	/**
	 * The panel holding the buttons.
	 */
	private final FlowPanel buttonHolder;

	/**
	 * Holds the same widgets as buttonHolder, in the order they were added; getButtons returns
	 * this list itself.
	 */
	private final ArrayList<Widget> buttons;

	/**
	 * @return the buttons that are to be used for this panel
	 */
	public ArrayList<Widget> getButtons() {
		return buttons;
	}

	@UiConstructor
	public ButtonFlowPanel() {
		buttons = new ArrayList<Widget>();
		buttonHolder = new FlowPanel();
		initWidget(buttonHolder);
		buttonHolder.setStyleName("ftr-buttons-flowpanel");
	}

	@Override
	public void clearButtons() {
		buttonHolder.clear();
		buttons.clear();
	}

	@Override
	public int numberOfButtons() {
		return buttons.size();
	}

	@Override
	public void addButton(Widget button) {
		// A null button is ignored, so neither holder ever gets a null entry.
		if (button != null) {
			buttonHolder.add(button);
			buttons.add(button);
		}
	}

	@Override
	public void clear() {
		clearButtons();
	}

	@Override
	public void add(Widget w) {
		addButton(w);
	}

	@Override
	public Iterator<Widget> iterator() {
		return buttons.iterator();
	}

	@Override
	public boolean remove(Widget w) {
		// The && short-circuits, so the widget is only taken off the display when it was in the
		// list.
		return buttons.remove(w) && buttonHolder.remove(w);
	}
}
