/*
 * Carries a date and a command through GWT's handler mechanism, with one lazily created type
 * shared by every instance. The fire helpers build or reuse an event and dispatch it from the
 * given source. They do nothing and return null until the type exists, which happens once getType
 * is called, as it is whenever a handler is registered.
 */
package eu.dorridex.earth.gwt.client.date.picker;

import com.google.gwt.event.shared.GwtEvent;

import java.util.Date;

public class DateSelectEvent extends GwtEvent<DateSelectListener>
{
	public enum DateSelectEventActions
	{
		SELECT_DAY,
		SELECT_NEW_MONTH,
		NAVIGATE_MONTH
	};
	
	

	/**
	 * SELECT_DAY is the default when only a date is given. The action-only constructor leaves date
	 * null.
	 */
	private DateSelectEventActions command = DateSelectEventActions.SELECT_DAY;
	private Date date = null;
	private static Type<DateSelectListener> TYPE;

	
	public DateSelectEvent()
	{
		
	}
	
	public static DateSelectEvent fire(HasDateSelectHandlers source ,Date date) 
	{
	    if (TYPE != null) 
	    {
	    	DateSelectEvent event = new DateSelectEvent(date);
	    	source.fireEvent(event);
	    	return event;
	    }
	    return null;
	}
	
	public static DateSelectEvent fire(HasDateSelectHandlers source ,DateSelectEvent event) 
	{
	    if (TYPE != null) 
	    {
	    	source.fireEvent(event);
	    	return event;
	    }
	    return null;
	}

	
	
	public static DateSelectEvent fire(HasDateSelectHandlers source ,Date date,DateSelectEventActions action) 
	{
	    if (TYPE != null) 
	    {
	    	DateSelectEvent event = new DateSelectEvent(date,action);
	    	source.fireEvent(event);
	    	return event;
	    }
	    return null;
	}
	
	public static DateSelectEvent fire(HasDateSelectHandlers source ,DateSelectEventActions action) 
	{
		if (TYPE != null) 
		{
	    	DateSelectEvent event = new DateSelectEvent(action);
	    	source.fireEvent(event);
	    	return event;
	    }
	    return null;
	}

	public Date getDate()
	{
		return date;
	}
	
	public DateSelectEventActions getCommand()
	{
		return command;
	}

	/**
	 * The type is created on the first call and then kept, so all sources and listeners share one
	 * type.
	 */
	public static Type<DateSelectListener> getType() 
	{
	    if (TYPE == null) 
	    {
	    	TYPE = new Type<DateSelectListener>();
	    }
	    return TYPE;
	}

	  
	protected DateSelectEvent(Date newDate,DateSelectEventActions newAction)
	{
		this.date = newDate;
		this.command = newAction;
	}

	protected DateSelectEvent(DateSelectEventActions newAction)
	{
		this.command = newAction;
	}
	
	protected DateSelectEvent(Date newDate)
	{
		this.date = newDate;
	}
	
	@Override
	public final Type<DateSelectListener> getAssociatedType() 
	{
		// Returns null if getType has never been called, a case the fire helpers guard against.
		return TYPE;
	}

	@Override
	protected void dispatch(DateSelectListener handler) 
	{
		handler.handleDateSelectEvent(this);
	}
}
