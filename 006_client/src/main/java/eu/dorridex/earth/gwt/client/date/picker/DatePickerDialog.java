/*
 * Wraps a month navigator in an auto-hiding popup and re-fires its day and month selections to the
 * dialog's own handlers, closing itself after each one. Moving between months with the arrows
 * keeps the popup open, because NAVIGATE_MONTH events are not forwarded.
 */
package eu.dorridex.earth.gwt.client.date.picker;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.ui.button.CleanPopupPanel;

import java.util.Date;

public class DatePickerDialog extends CleanPopupPanel implements DateSelectListener, HasDateSelectHandlers
{
	private DatePickerMonthNavigator navigator = null;

	public DatePickerDialog(DatePickerRenderer renderer)
	{
		super(true);
		super.setStyleName("ftrgwtdatepicker-dialog");

		navigator = new DatePickerMonthNavigator(renderer);

		setWidget(navigator);


		navigator.setWidth("250px");

		navigator.addDateSelectEventHandler(this);



	}



	public void addWidgetToPicker(Widget newWidget)
	{
		navigator.addWidgetToPicker(newWidget);
	}

	public void show(Widget below)
	{
		// With no anchor widget the popup is centred on the screen; otherwise it is positioned
		// relative to the given widget.
		if(below == null)
		{
			super.show();
			super.center();
		}
		else
		{
			super.show();
			super.showRelativeTo(below);
		}
	}

	/**
	 * @param newDate the date to select.
	 */
	public void setSelectedDate(final Date newDate)
	{
		navigator.setSelectedDate(newDate);
	}

	@Override
	public HandlerRegistration addDateSelectEventHandler(final DateSelectListener handler) 
	{
		return addHandler(handler, DateSelectEvent.getType());
	}

	@Override
	public void handleDateSelectEvent(final DateSelectEvent newEvent) 
	{
		// changes to days 
		if(newEvent.getCommand() == DateSelectEvent.DateSelectEventActions.SELECT_DAY)
		{
			// Passes the same event object on to listeners registered on the dialog, then closes
			// the popup.
			DateSelectEvent.fire(this, newEvent);
			hide();
		}
		// changes to displayed month
		if(newEvent.getCommand() == DateSelectEvent.DateSelectEventActions.SELECT_NEW_MONTH)
		{
			DateSelectEvent.fire(this, newEvent);
			hide();
		}
	}
}
