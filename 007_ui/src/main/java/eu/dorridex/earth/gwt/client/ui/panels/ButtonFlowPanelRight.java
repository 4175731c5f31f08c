/*
 * Places a ButtonFlowPanel floated to the right inside an outer FlowPanel, so the buttons line up
 * at the right edge. Every button operation, including the HasWidgets ones, forwards to that inner
 * panel, which holds both the list and the display.
 */
package eu.dorridex.earth.gwt.client.ui.panels;

import com.google.gwt.dom.client.Style;
import com.google.gwt.uibinder.client.UiConstructor;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Iterator;

public class ButtonFlowPanelRight extends BaseButtonPanel implements HasWidgets {

	/**
	 * The right floated panel holding the buttons.
	 */
	private final ButtonFlowPanel rightPanel;

	public ArrayList<Widget> getButtons() {
		return rightPanel.getButtons();
	}

	@UiConstructor
	public ButtonFlowPanelRight() {
		rightPanel = new ButtonFlowPanel();
		FlowPanel buttons = new FlowPanel();
		initWidget(buttons);
		// The float and the 2px padding are set on the inner panel only; the outer panel just
		// wraps it.
		rightPanel.getElement().getStyle().setFloat(Style.Float.RIGHT);
		rightPanel.getElement().getStyle().setPadding(2, Style.Unit.PX);
		buttons.add(rightPanel);
	}

	@Override
	public void clearButtons() {
		rightPanel.clear();
	}

	@Override
	public int numberOfButtons() {
		return rightPanel.numberOfButtons();
	}

	@Override
	public void addButton(Widget button) {
		// This goes through the inner panel's add, which ignores a null button.
		rightPanel.add(button);
	}

	@Override
	public void clear() {
		clearButtons();
	}

	@Override
	public void add(Widget button) {
		addButton(button);

	}

	@Override
	public Iterator<Widget> iterator() {
		return rightPanel.iterator();
	}

	@Override
	public boolean remove(Widget w) {
		return rightPanel.remove(w);
	}

}
