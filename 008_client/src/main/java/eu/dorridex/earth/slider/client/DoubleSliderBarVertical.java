/*
 * A vertical slider for a double value between minValue and maxValue, with tick lines and labels
 * drawn beside a track. The knob image sits inside a SliderBarFocusPanel, which passes raw mouse
 * and blur events back through onBrowserFocusPanelEvent; key-up, click and wheel events come
 * through handlers on the same panel. Every input path ends in setCurrentValue, which snaps and
 * clamps the value, moves the knob and may fire a ValueChangeEvent. Layout only happens once the
 * widget is attached: onAttach rebuilds the labels and then places the knob.
 */
package eu.dorridex.earth.slider.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.dom.client.MouseWheelEvent;
import com.google.gwt.event.dom.client.MouseWheelHandler;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.SimplePanel;

public class DoubleSliderBarVertical extends Composite implements
		RequiresResize, HasValue<Double>, HasValueChangeHandlers<Double>,
		BrowserEventParent {

	public static final int DEFAULTPAGESIZE = 25;

	/**
	 * Clamped to [minValue, maxValue] by every setCurrentValue, but the constructor stores
	 * newCurValue as given until the first such call.
	 */
	private double value;

	/**
	 * Checked by every input handler and by onBrowserFocusPanelEvent; the public setters and
	 * doKeyAction still work when it is false.
	 */
	private boolean enabled = true;

	private final SliderBarVerticalResources res;

	/**
	 * The image to display the current value.
	 */
	private final Image knobImage;

	private double maxValue;

	private double minValue;

	/**
	 * Step used for snapping, for arrow keys and for spacing the lines; with the default range 1
	 * to 1000 and labelSpacing 15, height becomes 999 * 15 / 0.1 = 149850 px.
	 */
	private double tickValue = 0.1d;
	int intTick = (int) tickValue * 10;
	/**
	 * Lines at nonzero multiples of this value get a label and the majorLine style.
	 */
	private double majorTickValue = 5d;

	public double getMajorTickValue() {
		return majorTickValue;
	}

	public void setMajorTickValue(final double majorTickValue) {
		this.majorTickValue = majorTickValue;
		drawLabels();
	}

	public double getTickValue() {
		return tickValue;
	}

	/**
	 * Labels are redrawn because the track height depends on tickValue.
	 */
	public void setTickValue(final double tickValue) {
		this.tickValue = tickValue;
		intTick = (int) tickValue * 10;
		drawLabels();
	}

	/**
	 * whether or not sliding has been initiated. True if and only if the user
	 * has pressed the mouse button and is still holding it, and the knob is
	 * underneath the mouse cursor.
	 */
	private boolean slidingMouse = false;

	/**
	 * Root widget of the composite; drawLabels clears and refills it, including re-adding panel.
	 */
	private AbsolutePanel main = new AbsolutePanel();

	/**
	 * Holds the knob and receives all input; it is only placed into main by drawLabels.
	 */
	private FocusPanel panel;

	private final Element knobElement;

	/**
	 * Range 1 to 1000, starting at 1.
	 */
	public DoubleSliderBarVertical() {
		this(1d, 1000d, 1d);
	}

	public DoubleSliderBarVertical(final double newMinValue,
			final double newMaxValue) {
		this(newMinValue, newMaxValue, SliderBarVerticalResources.INSTANCE,
				newMinValue);
	}

	public DoubleSliderBarVertical(final double newMinValue,
			final double newMaxValue, final double newCurValue) {
		this(newMinValue, newMaxValue, SliderBarVerticalResources.INSTANCE,
				newCurValue);
	}

	public DoubleSliderBarVertical(final double newMinValue,
			final double newMaxValue, final SliderBarVerticalResources newRes,
			final double newCurValue) {

		res = newRes;
		// The CSS is injected before any of its style names are set on the panel or knob.
		res.sliderBarCss().ensureInjected();

		minValue = newMinValue;
		maxValue = newMaxValue;
		value = newCurValue;

		panel = new SliderBarFocusPanel(this);
		panel.setStyleName(res.sliderBarCss().sliderBarVerticalShell());

		knobImage = new Image(res.slider());
		knobImage.setStyleName(res.sliderBarCss().sliderBarVerticalKnob());
		knobElement = knobImage.getElement();
		panel.add(knobImage);

		// Sinking these events lets the panel's onBrowserEvent see them, so they reach
		// onBrowserFocusPanelEvent.
		panel.sinkEvents(Event.MOUSEEVENTS | Event.FOCUSEVENTS
				| Event.KEYEVENTS | Event.ONMOUSEWHEEL);

		panel.addKeyUpHandler(new KeyUpHandler() {
			@Override
			public void onKeyUp(final KeyUpEvent event) {
				if (enabled) {
					doKeyAction(event.getNativeKeyCode());
				}
			}
		});

		panel.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				if (enabled) {
					// A click anywhere on the track jumps to the value under the pointer and fires
					// an event.
					setCurrentValue(getValueForY(event.getClientY()), true);
				}

			}
		});

		panel.addMouseWheelHandler(new MouseWheelHandler() {

			@Override
			public void onMouseWheel(final MouseWheelEvent event) {
				if (enabled) {
					GWT.log("onmousewheel");
					// Stops the page from scrolling; deltaY is used as a value amount, so a deltaY
					// of 3 from 10 gives 7 before snapping.
					event.preventDefault();
					final int deltaY = event.getDeltaY();

					if (deltaY > 0) {
						shiftDown(deltaY);
					} else {
						shiftUp(Math.abs(deltaY));
					}
				}

			}
		});

		// main stays empty until onAttach calls drawLabels.
		initWidget(main);
	}

	/**
	 * Maps a client Y to a value: the panel's top edge gives maxValue and the bottom gives
	 * minValue. The 5 px matches the panel's offset inside main. A Y of zero or less keeps the
	 * current value. Client Y counts from the top of the window, so the scroll is taken off the
	 * document position.
	 */
	private double getValueForY(final double y) {

		if (y > 0) {

			final double adjy = y - 5;
			final double lineTop = getAbsoluteTop() - Window.getScrollTop();
			// Example: lineTop 100, height 200, y 205 gives adjy 200 and percent 1 - 100 / 200 =
			// 0.5, the middle of the range; values outside the range are clamped later by
			// setCurrentValue.
			final double percent = 1 - (adjy - lineTop) / getOffsetHeight()
					* 1.0d;
			return getTotalRange() * percent + minValue;
		}
		return value;
	}

	private boolean showLabels = true;

	public final HandlerRegistration addValueChangeHandler(
			final ValueChangeHandler<Double> handler) {
		return addHandler(handler, ValueChangeEvent.<Double> getType());
	}

	/**
	 * Home and End jump to the limits, space to the midpoint cut to an int (1 to 1000 gives 500),
	 * arrows move by one tick; each fires an event and other keys are ignored.
	 */
	public void doKeyAction(final int keyCode) {
		switch (keyCode) {
		case KeyCodes.KEY_HOME:
			setCurrentValue(minValue);
			break;
		case KeyCodes.KEY_END:
			setCurrentValue(maxValue);
			break;
		case KeyCodes.KEY_SPACE:
			setCurrentValue((int) ((minValue + getTotalRange() / 2)));
			break;
		case KeyCodes.KEY_DOWN:
			shiftDown(tickValue);
			break;
		case KeyCodes.KEY_UP:
			shiftUp(tickValue);
			break;
		}
	}

	/**
	 * Pixels per tick, so it scales the total track height.
	 */
	private int labelSpacing = 15;

	public int getLabelSpacing() {

		return labelSpacing;
	}

	public void setLabelSpacing(final int labelSpacing) {
		this.labelSpacing = labelSpacing;
		drawLabels();
	}

	/**
	 * Returns the offset from the top of the track: maxValue gives 0, minValue gives height.
	 * Example: range 0 to 10, height 1500, value 2.5 gives 1500 - 375 = 1125. An empty or inverted
	 * range gives 0.
	 */
	private double getPositionFor(final double newValue) {
		if (maxValue <= minValue) {
			return 0.0d;
		} else {
			final double percent = (newValue - minValue) / getTotalRange();
			return height
					- (height * Math.max(0.0, Math.min(1.0, percent)));
		}
	}

	/**
	 * Stays at 200 until drawLabels computes it from the range.
	 */
	private double height = 200;

	/**
	 * Does nothing when detached; otherwise rebuilds every line and label, so each setter that
	 * calls it redraws the whole scale.
	 */
	private void drawLabels() {
		if (isAttached()) {
			main.clear();
			// Example: range 2, labelSpacing 15, tick 0.1 gives 300 px.
			height = getTotalRange() * labelSpacing / tickValue;
			final int newWidth = 20;
			// The widget is 50 px wide: 20 for the track and 30 for the labels.
			setPixelSize(newWidth + 30, (int) (height));
			if (showLabels) {
				// The first line is at minValue + tickValue. Each line is computed from its step
				// and rounded to the tenths that times() compares, so no drift builds up.
				for (int step = 1; minValue + (step - 1) * tickValue < maxValue; step++) {
					final double i = Math.round((minValue + step * tickValue) * 10) / 10.0d;
					final double linePos = getPositionFor(i);
					final SimplePanel line = new SimplePanel();
					line.setPixelSize(newWidth, 1);
					if (times(i, majorTickValue)) {
						// The label shows only the integer part of the line's value.
						final Label label = new Label(String.valueOf((int) i));
						label.setHorizontalAlignment(Label.ALIGN_RIGHT);
						main.add(label, newWidth + 2, (int) linePos);
						line.setStyleName(res.sliderBarCss().majorLine());
					} else {
						line.setStyleName(res.sliderBarCss().minorLine());
					}
					// Lines are placed 8 px below the top of their labels.
					main.add(line, 0, (int) linePos + 8);

				}

			}
			// The track goes at y 5, the offset that getValueForY subtracts.
			main.add(panel, 0, 5);
			panel.setPixelSize(newWidth, (int) height);

		}
	}

	/**
	 * True when dNumber is a nonzero multiple of dTimes, both cut to tenths. Example: 10.0 and 5
	 * give 100 / 50 = 2.0, matching "2.0"; 7.5 and 5 give 1.5 against "1.0", so false.
	 */
	public static boolean times(final double dNumber, final double dTimes) {
		final int number = (int) (dNumber * 10);
		final int times = (int) (dTimes * 10);
		if (number == 0) {
			return false;
		}
		final double res = (double) number / times;
		final int test = (int) res;
		return String.valueOf((double) test).equals(String.valueOf(res));

	}

	private void drawKnob() {
		if (!isAttached()) {
			return;
		}

		// The knob is moved up 1 px from the computed offset.
		final double knobTopOffset = getPositionFor(value);
		DOM.setStyleAttribute(knobElement, "top", knobTopOffset - 1.0 + "px");
	}

	public final double getCurrentValue() {
		return value;
	}

	/**
	 * The knob's top in client coordinates, as DOM.eventGetClientY gives them.
	 */
	private int getKnobPosition() {
		return knobImage.getAbsoluteTop() - Window.getScrollTop();
	}

	public final double getMaxValue() {
		return maxValue;
	}

	public final double getMinValue() {
		return minValue;
	}

	/**
	 * An inverted range counts as zero, which gives a zero-height track.
	 */
	public final double getTotalRange() {
		if (minValue > maxValue) {
			return 0.0d;
		}
		return maxValue - minValue;
	}

	public final Double getValue() {
		return value;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void onBrowserFocusPanelEvent(final Event event) {
		if (!enabled) {
			return;
		}

		// Drag cycle: mousedown near the knob starts it and captures the mouse so moves outside
		// the panel still arrive; moves update without firing; mouseup fires once with the final
		// value. Capture is released on every mouseup.
		switch (DOM.eventGetType(event)) {
		case Event.ONMOUSEDOWN:
			GWT.log("onmousedown");
			if (sliderClicked(event)) {
				slidingMouse = true;
				DOM.setCapture(panel.getElement());
				DOM.eventPreventDefault(event);
				slideKnob(event, false);
			}
			break;

		case Event.ONMOUSEUP:
			GWT.log("onmouseup");
			DOM.releaseCapture(panel.getElement());
			if (slidingMouse) {
				slideKnob(event, true);
				slidingMouse = false;
			}
			break;

		case Event.ONMOUSEMOVE:
			if (slidingMouse) {
				GWT.log("onmousemove");
				slideKnob(event, false);
			}
			break;

		case Event.ONBLUR:
			GWT.log("blur");
			if (slidingMouse) {
				slidingMouse = false;
				// A blur has no client Y, so the value the drag reached is reported.
				resetCurrentValue(true);
			}
			break;

		}
	}

	private void slideKnob(final Event event, final boolean fireEvent) {
		final int y = DOM.eventGetClientY(event);
		// A client Y of zero or less, such as the pointer above the window during capture, is
		// ignored.
		if (y > 0) {
			setCurrentValue(getValueForY(y), fireEvent);
		}
	}

	private boolean sliderClicked(final Event event) {
		boolean sliderClicked = false;
		final int y = DOM.eventGetClientY(event);
		final int knobPos = getKnobPosition();
		GWT.log("y = " + y + " and pos = " + knobPos);
		// Accepts a Y strictly within 7 px of the knob's top, so from knobPos - 6 to knobPos + 6.
		if ((y < (knobPos + 7)) && (y > knobPos - 7)) {
			sliderClicked = true;
			GWT.log("treuueeeeee ");
		}
		return sliderClicked;
	}

	/**
	 * Only the knob is repositioned; the scale is not redrawn.
	 */
	public void onResize() {
		if (isAttached()) {
			drawKnob();
		}
	}

	/**
	 * Reapplies snapping and clamping after a limit change.
	 */
	private void resetCurrentValue(final boolean fireEvent) {
		setCurrentValue(getCurrentValue(), fireEvent);
	}

	public final void setCurrentValue(final double newValue) {
		setCurrentValue(newValue, true);
	}

	/**
	 * Snaps and then clamps: with range 1 to 10 and tick 0.1, 12.34 snaps to 12.3 and clamps to
	 * 10. The event fires even when the value is unchanged.
	 */
	public final void setCurrentValue(final double newValue,
			final boolean fireEvent) {
		GWT.log("new = " + newValue);
		final double snapped = snapToTickValue(newValue);
		value = Math.max(minValue, Math.min(maxValue, snapped));
		drawKnob();
		GWT.log("cu" + snapped);
		if (fireEvent) {
			ValueChangeEvent.fire(this, value);
		}
	}

	public double snapToTickValue(final double y) {
		if (tickValue < 0) {
			return y;
		} else {
			// Rounds to the nearest tick and then to one decimal, e.g. 3.46 gives 3.5 with tick 0.1
			// and 7.4 gives 5 with tick 5. A negative tickValue leaves y as it is.
			return Math.round(Math.round(y / tickValue) * tickValue * 10) / 10.0d;
		}
	}

	@Override
	protected void onAttach() {
		super.onAttach();

		// Labels go first because drawLabels sets the height that drawKnob uses.
		drawLabels();
		drawKnob();
	}

	public final void setEnabled(final boolean newEnabled) {
		enabled = newEnabled;
		if (enabled) {
			knobImage.removeStyleName(res.sliderBarCss().sliderDisabled());
		} else {
			knobImage.addStyleName(res.sliderBarCss().sliderDisabled());
		}
	}

	/**
	 * Clamps the current value, fires an event and redraws the scale.
	 */
	public final void setMaxValue(final double newMaxValue) {
		maxValue = newMaxValue;
		resetCurrentValue(true);
		drawLabels();
	}

	/**
	 * Unlike the one-argument form, this does not redraw the labels.
	 */
	public final void setMaxValue(final double newMaxValue,
			final boolean fireEvent) {
		maxValue = newMaxValue;
		resetCurrentValue(fireEvent);
	}

	public final void setMinValue(final double newMinValue) {
		minValue = newMinValue;
		resetCurrentValue(true);
		drawLabels();
	}

	/**
	 * Does not fire an event, while setCurrentValue(double) does; a null Double fails on unboxing.
	 */
	public final void setValue(final Double value) {
		setCurrentValue(value, false);
	}

	public final void setValue(final Double value, final boolean fireEvents) {
		setCurrentValue(value, fireEvents);
	}

	/**
	 * numSteps is subtracted as a value amount, not a count of ticks: one tick from the keys,
	 * deltaY from the wheel.
	 */
	public final void shiftDown(final double numSteps) {
		setCurrentValue(getCurrentValue() - numSteps);
	}

	public final void shiftUp(final double numSteps) {
		setCurrentValue(getCurrentValue() + numSteps);
	}
}
