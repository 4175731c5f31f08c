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
	private final ButtonFlowPanel paen;

	public ArrayList<Widget> getButtons() {
		return paen.getButtons();
	}

	@UiConstructor
	public ButtonFlowPanelRight() {
		paen = new ButtonFlowPanel();
		FlowPanel buttons = new FlowPanel();
		initWidget(buttons);
		// Floating the inner panel right within the block-level outer panel puts the buttons at
		// the right edge, with 2px of padding around them.
		paen.getElement().getStyle().setFloat(Style.Float.RIGHT);
		paen.getElement().getStyle().setPadding(2, Style.Unit.PX);
		buttons.add(paen);
	}

	@Override
	public void clearButtons() {
		paen.clear();
	}

	@Override
	public int numberOfButtons() {
		return paen.numberOfButtons();
	}

	@Override
	public void addButton(Widget button) {
		// This goes through the inner panel's add, so null buttons are skipped there as well.
		paen.add(button);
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
		return paen.iterator();
	}

	@Override
	public boolean remove(Widget w) {
		return paen.remove(w);
	}

}
