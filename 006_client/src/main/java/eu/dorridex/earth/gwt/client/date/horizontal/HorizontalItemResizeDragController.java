/*
 * Resizes a horizontal day field when its east drag handle is pulled. makeDraggable records each
 * handle's direction, and dragStart finds the enclosing field and row by walking up the parents.
 * dragMove then turns the handle's pixel shift into a snapped end time and a new width, and
 * dragEnd reports the update to the row. The field and row found in dragStart are state shared by
 * the later calls.
 */
package eu.dorridex.earth.gwt.client.date.horizontal;

import com.allen_sauer.gwt.dnd.client.AbstractDragController;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.date.DateEvent;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * Resizes a HorizontalDayField based on the given direction ( do not do the
 * dragController because that is for the entire row not for the resize-only
 * controller
 */
public final class HorizontalItemResizeDragController<T, M> extends
		AbstractDragController {

	public HorizontalItemResizeDragController(
			final HorizontalItemRow<T, M> boundaryPanel) {
		super(boundaryPanel.getBody());

		// With a sensitivity of 1, a drag starts after one pixel of mouse movement, so even small
		// resizes register.
		super.setBehaviorDragStartSensitivity(1);

		this.parent = boundaryPanel;

	}

	private HorizontalDayField<T, M> resizePanel = null;

	private HorizontalItemRow<T, M> parent = null;

	private HashMap<Widget, HorizontalDayField.DirectionConstant> directionMap = new HashMap<Widget, HorizontalDayField.DirectionConstant>();

	@Override
	public void dragStart() {
		super.dragStart();

		this.resizePanel = getDayField(context.draggable);

		// Replaces the row given at construction with the row that actually contains the dragged
		// field.
		parent = getDayPanel(this.resizePanel);
	}

	private HorizontalDayField<T, M> getDayField(final Widget current) {
		final Widget parent = current.getParent();

		if (parent instanceof HorizontalDayField<?, ?>) {
			return (HorizontalDayField<T, M>) parent;
		} else if (parent != null) {
			return getDayField(parent);
		}

		return null;
	}

	private HorizontalItemRow<T, M> getDayPanel(final Widget current) {
		final Widget parent = current.getParent();

		if (parent instanceof HorizontalItemRow<?, ?>) {
			return (HorizontalItemRow<T, M>) parent;
		} else if (parent != null) {
			return getDayPanel(parent);
		}

		return null;
	}

	private Calendar helper = new GregorianCalendar();

	protected HorizontalDayField.DirectionConstant getDirection(final Widget draggable) {
		return directionMap.get(draggable);
	}

	/**
	 * Makes the widget draggable and remembers the direction it resizes in
	 */
	public void makeDraggable(final Widget widget,
			final HorizontalDayField.DirectionConstant direction) {
		super.makeDraggable(widget);

		directionMap.put(widget, direction);
	}

	@Override
	public void dragMove() {
		int direction = ((HorizontalItemResizeDragController<T, M>) context.dragController)
				.getDirection(context.draggable).directionBits;

		int startWidth = resizePanel.getWidth();
		if ((direction & HorizontalDayField.DIRECTION_EAST) != 0) {

			// Pixel gap between where the handle would move and where it is now; a positive value
			// widens the field.
			int delta = context.desiredDraggableX
					- context.draggable.getAbsoluteLeft();

			if (delta != 0) {
				int newHeight = (startWidth + delta);

				helper.setTime(resizePanel.getStart());

				helper.set(Calendar.SECOND, 0);

				helper.set(Calendar.MILLISECOND, 0);

				// The row turns the new width into a whole number of intervals, and each interval
				// is 60 / intervalsPerHour minutes. For example, with 4 intervals per hour, 3
				// snapped intervals put the end 45 minutes after the start.
				helper.add(Calendar.MINUTE, parent.calculateIntervalSnapForX(
						newHeight)
						* (60 / parent.getRenderer().getIntervalsPerHour()));

				resizePanel.setEndTime(helper.getTime());

				resizePanel.repaintTime();

				// setWidth keeps the previous width if newHeight is 20 or less.
				resizePanel.setWidth(newHeight);
			}

		}
	}

	/**
	 * Notifies the parent of the new dimensions
	 */
	@Override
	public void dragEnd() {
		super.dragEnd();

		parent.notifyParentOfUpdate(DateEvent.DateEventActions.UPDATE,
				resizePanel.getStart(),
				resizePanel.getValue());
	}

}
