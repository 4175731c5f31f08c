/*
 * Combines a header row with a day grid. The header holds a previous arrow, the month caption and
 * a next arrow; an optional row of extra widgets added by callers can sit below. Arrow clicks move
 * the grid by one month and fire NAVIGATE_MONTH, and a click on the caption fires
 * SELECT_NEW_MONTH. Events from the grid, and from any added widget that publishes date
 * selections, go through handleDateSelectEvent. That method keeps the caption in step and re-fires
 * the event with the navigator as source. Every path that changes the grid's month also refreshes
 * the caption text.
 */
package eu.dorridex.earth.gwt.client.date.picker;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.date.FtrGwtResources;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DatePickerMonthNavigator extends VerticalPanel implements ClickHandler, DateSelectListener, HasDateSelectHandlers
{
	/**
	 * One row of three cells: previous arrow, caption, next arrow.
	 */
	private Grid navigator = new Grid(1,3);

	private FlowPanel topPanel = new FlowPanel();
	private HorizontalPanel itemsPanel = new HorizontalPanel();


	private DatePickerMonthPanel monthPanel = null;


	private Image prev = new Image(FtrGwtResources.IMAGES.cal_prev());
	private Image next = new Image(FtrGwtResources.IMAGES.cal_next());
	private Label current = new Label("");

	public DatePickerMonthNavigator(DatePickerRenderer renderer) 
	{
		super.add(navigator);

		monthPanel = new DatePickerMonthPanel(renderer);
		super.add(monthPanel);

		navigator.setWidget(0,0,prev);
		navigator.setWidget(0,1,current);
		navigator.setWidget(0,2,next);

		// Set the widths
		navigator.getCellFormatter().setWidth(0, 0,"10%");
		navigator.getCellFormatter().setWidth(0, 1,"80%");
		navigator.getCellFormatter().setWidth(0, 2,"10%");

		//Align
		navigator.getCellFormatter().setHorizontalAlignment(0, 1, HorizontalPanel.ALIGN_CENTER);
		navigator.getCellFormatter().setHorizontalAlignment(0, 2, HorizontalPanel.ALIGN_RIGHT);

		navigator.setWidth("100%");
		navigator.setHeight("18px");
		super.setCellHeight(navigator, "18px");

		monthPanel.addDateSelectEventHandler(this);

		next.addClickHandler(this);
		prev.addClickHandler(this);
		current.addClickHandler(this);

		// Apply the styles
		prev.addStyleName("ftrgwtdatepicker-image-button");
		next.addStyleName("ftrgwtdatepicker-image-button");

		navigator.setStyleName("ftrgwtdatepicker-month-nav");

		super.setStyleName("ftrgwtdatepicker-month-select");
		
		current.setText(monthPanel.getDisplayText());

	}

	private List<Widget> toAdd = new ArrayList<Widget>();

	public void addWidgetToPicker(Widget newWidget)
	{
		// The extra-widget row is attached on the first added widget, so a navigator without
		// extras has no empty row under the grid.
		if(toAdd.isEmpty())
		{
			super.add(topPanel);
			topPanel.add(itemsPanel);		
		}
		toAdd.add(newWidget);
		itemsPanel.add(newWidget);
		// Widgets that publish date selections get the navigator as a listener. Their dates are
		// then shown and selected in the grid through handleDateSelectEvent.
		if(newWidget instanceof HasDateSelectHandlers)
		{
			HasDateSelectHandlers real = (HasDateSelectHandlers)newWidget;
			real.addDateSelectEventHandler(this);
		}
	}

	public Date getFirstDateShow()
	{
		return monthPanel.getFirstDateShow();
	}

	public Date getLastDateShow()
	{
		return monthPanel.getLastDateShow();
	}

	/**
	 * Moves the grid to the date's month if needed and marks the day, then refreshes the caption
	 * to match.
	 */
	public void setSelectedDate(final Date newDate)
	{
		monthPanel.setSelectedDate(newDate);
		current.setText(monthPanel.getDisplayText());
	}

	@Override
	public void onClick(ClickEvent event)
	{
		if(event.getSource() == prev)
		{
			monthPanel.prev();
			current.setText(monthPanel.getDisplayText());
			// The event carries the panel's current date after the move, which is the same day of
			// month one month earlier.
			DateSelectEvent.fire(this, monthPanel.getCurrent(), DateSelectEvent.DateSelectEventActions.NAVIGATE_MONTH);
		}
		if(event.getSource() == next)
		{
			monthPanel.next();
			current.setText(monthPanel.getDisplayText());
			DateSelectEvent.fire(this, monthPanel.getCurrent(), DateSelectEvent.DateSelectEventActions.NAVIGATE_MONTH);
		}
		// Clicking the caption reports the grid's current date as a request to pick a new month,
		// without moving the grid.
		if(event.getSource() == current)
		{
			DateSelectEvent.fire(this, monthPanel.getCurrent(), DateSelectEvent.DateSelectEventActions.SELECT_NEW_MONTH);
		}
	}

	public Date getSelected() 
	{
		return monthPanel.getCurrent();
	}



	@Override
	public void handleDateSelectEvent(DateSelectEvent newEvent) 
	{
		// Grid events have already been applied to monthPanel, which may now show another month, so
		// only the header follows. Dates from added widgets still have to be shown and selected.
		if(newEvent.getSource() != monthPanel)
		{
			// this forces the header to update
			setSelectedDate(newEvent.getDate());
		}
		else
		{
			current.setText(monthPanel.getDisplayText());
		}
		// Re-fires the event with the navigator as source and the original command, so the dialog
		// and any other listeners receive it.
		DateSelectEvent.fire(this, newEvent.getDate(),newEvent.getCommand());
	}

	@Override
	public HandlerRegistration addDateSelectEventHandler(final DateSelectListener handler) 
	{
		return addHandler(handler, DateSelectEvent.getType());
	}
}
