/*
 * Wraps one mutable GregorianCalendar so DateNoTimeZone values can be moved by calendar fields:
 * setTime turns its input into a java.util.Date, set and add change fields in place, and getTime
 * converts back through DateNoTimeZone.convert.
 */
package eu.dorridex.earth.client.date;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarNoTimeZone implements Serializable {

	private static final long serialVersionUID = 1175078082327478064L;
	
	/**
	 * Created at the current instant in the default time zone and locale.
	 */
	private Calendar cal  = new GregorianCalendar();
	
	public CalendarNoTimeZone() {
		
	}
	
	public CalendarNoTimeZone(DateNoTimeZone time) {
		cal.setTime(time.toJavaDate());
	}

	public void setTime(Date currentDate) {
		cal.setTime(currentDate);
	}

	public DateNoTimeZone getTime() {
		return DateNoTimeZone.convert(cal.getTime());
	}
	
	public Date getJavaTime() {
		return cal.getTime();
	}
	
	public void setTime(DateNoTimeZone newTime) {
		cal.setTime(newTime.toJavaDate());
	}

	public void setFirstDayOfWeek(int value) {
		this.cal.setFirstDayOfWeek(value);
	}

	public void setMinimalDaysInFirstWeek(int value) {
		this.cal.setMinimalDaysInFirstWeek(value);
	}

	public void set(int field, int value) {
		this.cal.set(field, value);
	}

	/* (non-Javadoc)
	 * @see java.util.Calendar#add(int, int)
	 */
	public void add(int field, int value) {
		this.cal.add(field, value);
	}

	/* (non-Javadoc)
	 * @see java.util.Calendar#get(int)
	 */
	public int get(int field) {
		return this.cal.get(field);
	}

	/**
	 * The year the current week belongs to, e.g. 2015 for Monday 29 December 2014 with ISO rules.
	 */
	public int getWeekYear() {
		// Gives ISO week years only after the Monday start and four minimal days are set, as
		// DateFunctions.createCalendarNoTimeZone does.
		return this.cal.getWeekYear();
	}


}
