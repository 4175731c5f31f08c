/*
 * Draws one month as an 8-by-7 grid: a row of weekday initials followed by seven weeks of day
 * cells. The first cell is the Monday on or before the last day of the previous month. The
 * calendar field current holds the selected date and decides which month is drawn, and buildPanel
 * discards and recreates every cell each time it runs. Day cells report their clicks back here.
 * The panel then marks the clicked day and re-fires the event to its own handlers, such as the
 * navigator.
 */
package eu.dorridex.earth.gwt.client.date.picker;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.date.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DatePickerMonthPanel extends Composite implements DateSelectListener, HasDateSelectHandlers
{
	/**
	 * current is the selected date, and its month is the one drawn. helperCal is scratch state
	 * that each buildPanel run resets and moves.
	 */
	private Calendar current = new GregorianCalendar();
	private Calendar helperCal = new GregorianCalendar();


	private Grid monthPanel = new Grid(8,7);

	/**
	 * Weeks start on Monday, and both the header loop and the step back to the first grid cell use
	 * this value.
	 */
	private int firstDayOfWeek = GregorianCalendar.MONDAY;

	private DatePickerRenderer renderer = null;

	/**Constructor
	 */
	public DatePickerMonthPanel(DatePickerRenderer newRenderer)
	{
		// Initialize the calendar.
		initWidget(monthPanel);
		// This builds the grid at once, so the renderer must be non-null: each day cell calls it
		// while it is being constructed.
		setRenderer(newRenderer);

		setStyleName("ftrgwtdatepicker-month");


		monthPanel.setStyleName("ftrgwtdatepicker-month");

	}



	public void setRenderer(DatePickerRenderer newRenderer)
	{
		renderer = newRenderer;
		buildPanel();
	}

	/**Set the selected date.
	 * @param newDate the date to select
	 */
	public void setSelectedDate(final Date newDate)
	{

		setDate(newDate);		
		// Row 0 holds the weekday headers, so only rows 1 to 7 are checked. Each day cell's
		// highlight is set or cleared, so only cells matching the date stay selected.
		for(int y = 1;y<8;y++)
		{
			for(int x = 0;x<7;x++)
			{
				Widget got = monthPanel.getWidget(y, x);
				if(got instanceof DatePickerMonthPanelDayPanel)
				{
					DatePickerMonthPanelDayPanel result = (DatePickerMonthPanelDayPanel)got;
					if(result.isDay(newDate))
					{
						result.setSelected(true);
					}
					else
					{
						result.setSelected(false);
					}
				}
			}


		}
	}

	public void setDate(final Date newDate)
	{
		Calendar newCalendar = new GregorianCalendar();
		newCalendar.setTime(newDate);
		// If the new date is the same day as the current selection, the grid is already right and
		// the rebuild is skipped. Any different day, even in the same month, rebuilds the whole
		// grid.
		if(DateUtils.isSameDay(newCalendar, current))
		{
			return;
		}

		current.setTime(newDate);
		buildPanel();
	}

	public Date getCurrent()
	{
		return current.getTime();
	}


	private int xPos = 0;
	private int yPos = 0;



	private Date first = null;
	private Date latest= null;

	/**build the panel.
	 */
	private void buildPanel() {
		// Removes every earlier cell, the headers included, before redrawing.
		monthPanel.clear();

		DOM.setStyleAttribute(monthPanel.getElement(), "width", "100%");
		DOM.setStyleAttribute(monthPanel.getElement(), "height", "100%");


		monthPanel.setCellPadding(1);
		monthPanel.setCellSpacing(1);
		helperCal.setFirstDayOfWeek(firstDayOfWeek);

		xPos = 0;
		yPos = 0;

		final Calendar today = new GregorianCalendar();

		final DateTimeFormat dayFormatter = DateTimeFormat.getFormat("E");

		// Add the Day labels
		for(int i = firstDayOfWeek ;  i < (7 + firstDayOfWeek); i++) {
			helperCal.set(Calendar.DAY_OF_WEEK, i);
			// Each header shows only the first character of the locale's short weekday name.
			monthPanel.setWidget(yPos, xPos,new HTML(dayFormatter.format(helperCal.getTime()).substring(0, 1)));

			monthPanel.getCellFormatter().setHorizontalAlignment(yPos, xPos,HorizontalPanel.ALIGN_CENTER);
			monthPanel.getCellFormatter().setHeight(yPos, xPos,"9%");
			monthPanel.getColumnFormatter().setWidth(xPos, "12%");

			xPos++;
		}
		yPos++;
		// Now we show the days

		// set the proper layouts for days
		helperCal.setTime(current.getTime());

		Calendar prevCalendar = (Calendar) helperCal.clone();
		prevCalendar.set(Calendar.DATE, 1);
		prevCalendar.setFirstDayOfWeek(firstDayOfWeek);
		
		Calendar nextCalendar = (Calendar)helperCal.clone();
		nextCalendar.setFirstDayOfWeek(firstDayOfWeek);
		nextCalendar.add(Calendar.MONTH, 1);
		nextCalendar.set(Calendar.DATE, 1);
		
		//go back to the last day of the previous month
		helperCal.add(Calendar.DATE, - helperCal.get(Calendar.DATE));

		//go to the first day of the week
		while(helperCal.get(Calendar.DAY_OF_WEEK) != helperCal.getFirstDayOfWeek())
		{
			helperCal.add(Calendar.DATE, -1);
		}
		
		// first and latest bound the shown range. latest is taken after the last advance, so it is
		// the day after the 49th cell.
		first = helperCal.getTime();
		
		final int thisMonth = current.get(Calendar.MONTH);

		for(int y = 1;y<8;y++)
		{
			for(int x = 0;x<7;x++)
			{
				monthPanel.getCellFormatter().setHeight(y, x,"13%");
				monthPanel.getCellFormatter().setVerticalAlignment(y, x,HorizontalPanel.ALIGN_MIDDLE);

				DatePickerMonthPanelDayPanel result = makeDayPanel(prevCalendar,helperCal, nextCalendar);

				if(DateUtils.isSameDay(today, helperCal))
				{
					result.setToday(true);
				}

				// Cells before and after the drawn month are marked as other-month.
				if(thisMonth != helperCal.get(Calendar.MONTH))
				{
					result.setOtherMonth(true);
				}

				if(helperCal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || helperCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
				{
					result.setWeekend(true);
				}

				// A new cell is selected only if it is the same day as current.
				if(DateUtils.isSameDay(helperCal, current))
				{
					result.setSelected(true);
				}
				else
				{
					result.setSelected(false);
				}

				monthPanel.setWidget(y,x, result);
				// Advances one day per cell, 49 cells in all.
				helperCal.add(Calendar.DATE, 1);
			}
		}
		latest = helperCal.getTime();

	}


	private DatePickerMonthPanelDayPanel makeDayPanel(final Calendar prevCalendar,final Calendar calendar,final Calendar nextCalendar) {


		DatePickerMonthPanelDayPanel result = new DatePickerMonthPanelDayPanel(calendar.get(Calendar.DAY_OF_MONTH),calendar.getTime(),renderer);
		// Each cell reports its clicks to this panel's handleDateSelectEvent.
		result.addDateSelectEventHandler(this);
		return result;
	}



	@Override
	public void handleDateSelectEvent(DateSelectEvent newEvent) 
	{
		switch (newEvent.getCommand())
		{
		case SELECT_DAY:
			// If the day differs, this rebuilds the grid, which replaces the clicked cell itself.
			setSelectedDate(newEvent.getDate());
			break;
		default:
			break;
		}


		// Re-fires the event with this panel as source and the original command, so the navigator
		// sees the click after the grid has been updated.
		DateSelectEvent.fire(this, newEvent.getDate(),newEvent.getCommand());
	}

	@Override
	public HandlerRegistration addDateSelectEventHandler(final DateSelectListener handler) 
	{
		return addHandler(handler, DateSelectEvent.getType());
	}


	/**
	 * @return the renderer
	 */
	public DatePickerRenderer getRenderer()
	{
		return renderer;
	}

	public void setHeight(final int newHeight)
	{
	}



	public Date next()
	{
		// Moves by one month and redraws. Calendar.add keeps the day of month where it can: from
		// the 31st, landing in a 30-day month gives the 30th.
		current.add(Calendar.MONTH, 1);
		buildPanel();
		return current.getTime();
	}

	public Date prev()
	{
		current.add(Calendar.MONTH, -1);
		buildPanel();

		return current.getTime();
	}



	private DateTimeFormat formatter = DateTimeFormat.getFormat("MMMM yyyy");
	public String getDisplayText() 
	{
		return formatter.format(current.getTime());
	}



	public Date getFirstDateShow()
	{
		return first;
	}

	public Date getLastDateShow()
	{
		return latest;
	}
}
