package eu.dorridex.earth.client.date;

import java.io.Serializable;
import java.util.Date;

/**
 * A date with wall-clock fields (year, month 0-11, day, hour, minute, second) and no time zone.
 * Conversions to and from java.util.Date read and write those fields in the default time zone.
 */
@SuppressWarnings("deprecation")
public class DateNoTimeZone implements Serializable, Comparable<DateNoTimeZone> {

	private static final long serialVersionUID = -4392035113722180447L;

	private int year;
	private int month;
	private int day;
	private int hours;
	private int minutes;
	private int seconds;

	/**
	 * Now.
	 */
	public DateNoTimeZone() {
		this(new Date());
	}

	public DateNoTimeZone(Date date) {
		this(date.getYear() + 1900, date.getMonth(), date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
	}

	/**
	 * Month is 0-11, year the full year, e.g. 2009.
	 */
	public DateNoTimeZone(int year, int month, int day, int hours, int minutes, int seconds) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}

	public static DateNoTimeZone convert(Date date) {
		return new DateNoTimeZone(date);
	}

	public Date toJavaDate() {
		return new Date(year - 1900, month, day, hours, minutes, seconds);
	}

	public long toTime() {
		return toJavaDate().getTime();
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public boolean before(Date when) {
		return toJavaDate().before(when);
	}

	@Override
	public int compareTo(DateNoTimeZone o) {
		return toJavaDate().compareTo(o.toJavaDate());
	}

	@Override
	public String toString() {
		return year + "-" + pad(month + 1) + "-" + pad(day) + " " + pad(hours) + ":" + pad(minutes) + ":" + pad(seconds);
	}

	private static String pad(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
