/*
 * Browser tests of DoubleSliderBarVertical and SliderBarFocusPanel. The slider helper builds a
 * slider, records the value of each ValueChangeEvent in changes, and attaches the slider, so tests
 * can count which calls fire events. The tests cover setValue with and without events, clamping,
 * rounding, keyboard steps, disabling, labelled major lines and a click at half height.
 */
package eu.dorridex.earth.slider.client;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootPanel;

public class SliderGwtTest extends GWTTestCase {

	private final List<Double> changes = new ArrayList<Double>();

	@Override
	public String getModuleName() {
		return "eu.dorridex.earth.slider.Slider";
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	private DoubleSliderBarVertical slider(double min, double max, double value) {
		DoubleSliderBarVertical slider = new DoubleSliderBarVertical(min, max, value);
		slider.addValueChangeHandler(event -> changes.add(event.getValue()));
		RootPanel.get().add(slider);
		return slider;
	}

	public void testValueEventsClampingKeysAndDisabling() {
		DoubleSliderBarVertical slider = slider(0, 20, 5);
		// setValue without the flag changes the value but fires no event.
		slider.setValue(7.0);
		assertEquals(7.0, slider.getValue());
		assertTrue(changes.isEmpty());
		// Values outside 0..20 are clamped to the nearer bound.
		slider.setValue(30.0, true);
		assertEquals(20.0, slider.getValue());
		slider.setValue(-4.0, true);
		assertEquals(0.0, slider.getValue());
		slider.setValue(3.46, true);
		// 3.46 becomes 3.5, the nearest tenth.
		assertEquals(3.5, slider.getValue());
		slider.doKeyAction(KeyCodes.KEY_END);
		assertEquals(20.0, slider.getValue());
		// END goes to the maximum and HOME to the minimum, while DOWN and UP move by 0.1.
		slider.doKeyAction(KeyCodes.KEY_DOWN);
		assertEquals(19.9, slider.getValue(), 1e-9);
		slider.doKeyAction(KeyCodes.KEY_HOME);
		slider.doKeyAction(KeyCodes.KEY_UP);
		assertEquals(0.1, slider.getValue(), 1e-9);
		// Seven events: three setValue calls with the flag, plus four key actions.
		assertEquals(7, changes.size());
		assertEquals(0.1, changes.get(6), 1e-9);

		slider.setEnabled(false);
		// The image's parent element receives the key and click events.
		Element focus = slider.getElement().getElementsByTagName("img").getItem(0).getParentElement();
		// While disabled, neither the key nor the click changes the value or fires an event.
		focus.dispatchEvent(Document.get().createKeyUpEvent(false, false, false, false, KeyCodes.KEY_END));
		focus.dispatchEvent(Document.get().createClickEvent(1, 0, 0, 0, 10, false, false, false, false));
		assertEquals(0.1, slider.getValue(), 1e-9);
		assertEquals(7, changes.size());
		slider.setEnabled(true);
		focus.dispatchEvent(Document.get().createKeyUpEvent(false, false, false, false, KeyCodes.KEY_END));
		assertEquals(20.0, slider.getValue());
	}

	public void testMajorLinesCarryLabelsAtMultiplesOfTheMajorTick() {
		DoubleSliderBarVertical slider = slider(0, 20, 0);
		// The expected height in pixels: the range of 20 divided by 0.1 gives 200 steps, and 200
		// times 15 gives 3000.
		double height = 20 * 15 / 0.1;
		List<String> labels = new ArrayList<String>();
		for (int n = 0; n < slider.getElement().getChildCount(); n++) {
			Element child = slider.getElement().getChild(n).cast();
			// A label is a DIV child of the slider that has text and no image, which excludes the
			// knob's container.
			if ("DIV".equalsIgnoreCase(child.getTagName()) && !child.getInnerText().isEmpty() && child.getElementsByTagName("img").getLength() == 0) {
				String text = child.getInnerText();
				labels.add(text);
				// For label 5: 3000 - 3000 * 5 / 20 gives 2250px, so higher values sit nearer the
				// top.
				double expectedTop = height - height * Integer.parseInt(text) / 20d;
				assertEquals(text, (int) expectedTop + "px", child.getStyle().getTop());
			}
		}
		// Only 5, 10, 15 and 20 carry labels; the minimum, 0, has none.
		assertEquals("[5, 10, 15, 20]", labels.toString());
	}

	public void testAClickSetsTheValueAtItsPosition() {
		DoubleSliderBarVertical slider = slider(0, 20, 0);
		int scroll = Window.getScrollTop();
		Element focus = slider.getElement().getElementsByTagName("img").getItem(0).getParentElement();
		// Page position at half the slider's height plus 5 pixels, turned into a client coordinate
		// by subtracting the scroll offset.
		int clientY = slider.getAbsoluteTop() - scroll + 5 + slider.getOffsetHeight() / 2;
		focus.dispatchEvent(Document.get().createClickEvent(1, 0, 0, 0, clientY, false, false, false, false));
		// The tolerance is half a step.
		assertEquals(10.0, slider.getValue(), 0.05);
		assertEquals(1, changes.size());
	}

	public void testFocusPanelPassesBrowserEvents() {
		final List<String> seen = new ArrayList<String>();
		// The constructor's callback receives the browser event type. The assertion expects the
		// click handler to run before the callback.
		SliderBarFocusPanel panel = new SliderBarFocusPanel(event -> seen.add(event.getType()));
		panel.addClickHandler(event -> seen.add("handler"));
		RootPanel.get().add(panel);
		NativeEvent click = Document.get().createClickEvent(1, 0, 0, 0, 0, false, false, false, false);
		panel.getElement().dispatchEvent(click);
		assertEquals("[handler, click]", seen.toString());
		// Once mousedown is sunk, a mousedown reaches the callback as well.
		panel.sinkEvents(Event.ONMOUSEDOWN);
		panel.getElement().dispatchEvent(Document.get().createMouseDownEvent(1, 0, 0, 0, 0, false, false, false, false, NativeEvent.BUTTON_LEFT));
		assertEquals("mousedown", seen.get(2));
	}
}
