/*
 * Renders one clickable day cell: a number label, optionally followed by a widget supplied by the
 * renderer. The renderer also decides whether the day is enabled and may add a style and a
 * tooltip. A click on the label, or on a clickable bottom widget, fires SELECT_DAY with the cell's
 * date to its handlers. The today, other-month, weekend and selected markers are applied only
 * while the cell is enabled, so setEnabled must run before them, as it does in the constructor.
 */
package eu.dorridex.earth.gwt.client.date.picker;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.HasClickHandlers;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.date.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DatePickerMonthPanelDayPanel extends VerticalPanel implements ClickHandler, HasDateSelectHandlers
{
	private Label dayLabel = null;
	private Calendar theDay = new GregorianCalendar();
	
	
	private DatePickerRenderer renderer = null;
	
	private boolean enabled = true;
	
	public DatePickerMonthPanelDayPanel(int day,Date newDate,DatePickerRenderer newRenderer)
	{
		renderer = newRenderer;
		theDay.setTime(newDate);
		dayLabel = new Label(String.valueOf(day));
		
		super.add(dayLabel);
		
		super.setCellVerticalAlignment(dayLabel, HorizontalPanel.ALIGN_MIDDLE);
		
		// rendering of any extra widgets at the bottom of a day.
		Widget bottom = renderer.getBottomWidget(newDate);
		if(bottom != null)
		{
			super.add(bottom);
			if(bottom instanceof HasClickHandlers)
			{
				HasClickHandlers real = (HasClickHandlers)bottom;
				// This handler stays registered whatever the enabled state is, so a clickable
				// bottom widget still selects the day.
				real.addClickHandler(this);
			}
		}
		
		
		// The renderer receives this cell while it is still being built, when only the label and
		// the bottom widget exist.
		setEnabled(renderer.isEnabled(newDate,this));
		
		
		String extraStyle = renderer.getExtraStyle(newDate);
		if(extraStyle != null)
		{
			dayLabel.addStyleName(extraStyle);
		}
		
		String title = renderer.getTitle(newDate);
		if(title != null)
		{
			dayLabel.setTitle(title);
		}
	}
	
	private HandlerRegistration registration = null;
	
	/**
	 * Outside callers' style changes go to the day label. This class itself uses super to style
	 * the whole cell.
	 */
	@Override
	public void addStyleName(String style) 
	{
		dayLabel.addStyleName(style);
	}
	
	@Override
	public void removeStyleName(String style) 
	{
		dayLabel.removeStyleName(style);
	}
	
	public void setEnabled(boolean newEnabled)
	{
		enabled = newEnabled;
		// Switching the enabled state swaps the pair of styles on both the cell and the label, so
		// the two never carry the enabled and disabled styles at once.
		if(enabled)
		{
			// The registration is kept so that disabling can detach the handler, and a day that is
			// already enabled keeps its one handler.
			if(registration == null)
			{
				registration = dayLabel.addClickHandler(this);
			}
			super.addStyleName("ftrgwtdatepicker-day");
			super.removeStyleName("ftrgwtdatepicker-day-disabled");
			dayLabel.addStyleName("ftrgwtdatepicker-day-label");
			dayLabel.removeStyleName("ftrgwtdatepicker-day-disabled");
		}
		else
		{
			super.removeStyleName("ftrgwtdatepicker-day");
			super.addStyleName("ftrgwtdatepicker-day-disabled");
			dayLabel.removeStyleName("ftrgwtdatepicker-day-label");
			dayLabel.addStyleName("ftrgwtdatepicker-day-disabled");
			
			if(registration != null)
			{
				registration.removeHandler();
				registration = null;
			}
		}
	}
	
	public void setToday(boolean newState)
	{
		// These markers are only ever added, never removed, and are skipped for disabled days.
		// Cells are recreated on every grid rebuild, so old markers do not carry over.
		if(enabled)
		{
			if(newState)
			{
				super.addStyleName("ftrgwtdatepicker-day-today");
			}
		}
	}
	
	public void setOtherMonth(boolean newState)
	{
		if(enabled)
		{
			if(newState)
			{
				super.addStyleName("ftrgwtdatepicker-day-other");
			}
		}
	}
	
	public void setWeekend(boolean newState)
	{
		if(enabled)
		{
			if(newState)
			{
				super.addStyleName("ftrgwtdatepicker-day-weekend");
			}
		}
	}
	
	public void setSelected(boolean newState)
	{
		// Disabled days keep whatever selection style they had; only enabled days toggle it.
		if(enabled)
		{
			if(newState)
			{
				super.addStyleName("ftrgwtdatepicker-day-selected");
			}
			else
			{
				super.removeStyleName("ftrgwtdatepicker-day-selected");
			}
		}
	}
	
	public boolean isDay(final Date date)
	{
		if(DateUtils.isSameDay(theDay.getTime(), date))
		{
			return true;
		}
		return false;
	}

	@Override
	public HandlerRegistration addDateSelectEventHandler(final DateSelectListener handler) 
	{
		return addHandler(handler, DateSelectEvent.getType());
	}

	@Override
	public void onClick(ClickEvent event) 
	{
		// Reports this cell's stored date, not the time of the click.
		DateSelectEvent.fire(this, theDay.getTime(), DateSelectEvent.DateSelectEventActions.SELECT_DAY);
	}

	
}
