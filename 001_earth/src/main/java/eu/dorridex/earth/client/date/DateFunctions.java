/*
 * Static helpers for date format patterns, calendars, period ordering and times of day. The
 * pattern helpers widen or strip year, day and month letters, the factories apply ISO 8601 week
 * rules, both comparePeriod overloads order the latest period first, and the conversions move
 * times of day between Date, DateNoTimeZone and HourMinute.
 */
package eu.dorridex.earth.client.date;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateFunctions {
	
	/**
	 * Each part is widened only when its full form is missing, by inserting letters after its
	 * first occurrence: "d.M.yy" becomes "d.M.yyyy", then "dd.M.yyyy", then "dd.MM.yyyy". A part
	 * with no letter at all stays as it is.
	 */
	public static String fixYearsToFourAndFull(String defPattern) {
		if(defPattern.indexOf("yyyy") ==-1) {
			int startOfYear = defPattern.indexOf("yy");
			if(startOfYear>-1) {
				defPattern = defPattern.substring(0,startOfYear+2) + "yy" + defPattern.substring(startOfYear+2,defPattern.length());
			} else {
				startOfYear = defPattern.indexOf("y");
				if(startOfYear>-1) {
					defPattern = defPattern.substring(0,startOfYear+1) + "yyy" + defPattern.substring(startOfYear+1,defPattern.length());
				}
			}
		}
		if(defPattern.indexOf("dd") ==-1) {
			int startOfDay = defPattern.indexOf("d");
			if(startOfDay>-1) {
				defPattern = defPattern.substring(0,startOfDay+1) + "d" + defPattern.substring(startOfDay+1,defPattern.length());
			} 
		}
		
		if(defPattern.indexOf("MM") ==-1) {
			int startOfMonth = defPattern.indexOf("M");
			if(startOfMonth>-1) {
				defPattern = defPattern.substring(0,startOfMonth+1) + "M" + defPattern.substring(startOfMonth+1,defPattern.length());
			} 
		}
		return defPattern;
	}
	
	/**
	 * Only the year is widened here. Without any 'y', indexOf gives -1, so "yyy" is put in front
	 * of the whole pattern.
	 */
	public static String fixYearsToFour(String defPattern) {
		if(defPattern.indexOf("yyyy") >-1) {
			return defPattern;
		}
		int startOfYear = defPattern.indexOf("yy");
		if(startOfYear>-1) {
			return defPattern.substring(0,startOfYear+2) + "yy" + defPattern.substring(startOfYear+2,defPattern.length());
		}
		startOfYear = defPattern.indexOf("y");
		return defPattern.substring(0,startOfYear+1) + "yyy" + defPattern.substring(startOfYear+1,defPattern.length());
	}

	/**
	 * Expects the year at the start or the end, with one separator next to it: "yyyy-MM-dd" gives
	 * "MM-dd" and "dd.MM.yyyy" gives "dd.MM". Without "yy" the end index is negative and substring
	 * throws.
	 */
	public static String removeYear(String defPattern) {
		int startOfYear = defPattern.indexOf("yy");
		if(startOfYear==0) {
			return defPattern.substring(defPattern.lastIndexOf("y")+2,defPattern.length());
		}
		
		return defPattern.substring(0,startOfYear-1);
	}

	/**
	 * Monday first and four days in the first week are the ISO 8601 week rules, so Monday 29
	 * December 2014 falls in week 1 of 2015.
	 */
	public static Calendar createCalendar() {
		Calendar result = new GregorianCalendar();
		result.setFirstDayOfWeek(Calendar.MONDAY);
		result.setMinimalDaysInFirstWeek(4);
		return result;
	}
	
	public static CalendarNoTimeZone createCalendarNoTimeZone() {
		CalendarNoTimeZone result = new CalendarNoTimeZone();
		result.setFirstDayOfWeek(Calendar.MONDAY);
		result.setMinimalDaysInFirstWeek(4);
		return result;
	}
	
	/**
	 * Tries both until dates, then both from dates, then the mixed pairs, comparing two's value
	 * with o's so that later periods sort first. With no usable pair the result is 0.
	 */
	public static int comparePeriod(Period o, Period two) {
		if(o.getUntil()!=null && two.getUntil()!=null) {
			return two.getUntil().compareTo(o.getUntil());
		}
		if(o.getFrom()!=null && two.getFrom()!=null) {
			return two.getFrom().compareTo(o.getFrom());
		}
		if(o.getFrom()!=null && two.getUntil()!=null) {
			return two.getUntil().compareTo(o.getFrom());
		}
		if(o.getUntil()!=null && two.getFrom()!=null) {
			return two.getFrom().compareTo(o.getUntil());
		}
		return 0;
	}
	
	/**
	 * Returns 1 when o is earlier (o 2014/3 against two 2015/0), -1 when it is later, and 0 when
	 * year and period match.
	 */
	public static int comparePeriod(CalculationPeriod o, CalculationPeriod two) {
		if(o.getYear()<two.getYear() ) {
			return 1;
		} else if(o.getYear()>two.getYear()) {
			return -1;
		}
		if(o.getPeriod()==two.getPeriod()) {
			return 0;
		}
		if(o.getPeriod()<two.getPeriod()) {
			return 1;
		}
		return -1;
	}

	public static HourMinute convertDate(Date time) {
		if(time==null) {
			return null;
		} else {
			return convertDate(time,DateFunctions.createCalendar());
		}
	}
	
	public static HourMinute convertDate(DateNoTimeZone time) {
		if(time==null) {
			return null;
		} else {
			return new HourMinute(time.getHours(),time.getMinutes());
		}
	}
	
		
	/**
	 * Overwrites the time of the caller's calendar. Seconds are dropped, not rounded.
	 */
	public static HourMinute convertDate(Date time,Calendar helper) {
		HourMinute result = new HourMinute();
		helper.setTime(time);
		result.setHour(helper.get(Calendar.HOUR_OF_DAY));
		result.setMinutes(helper.get(Calendar.MINUTE));
		return result;
	}
	
	public static Date convertHourMinuteToDate(Date theDay,HourMinute firstTime) {
		Calendar helper = DateFunctions.createCalendar();
		helper.setTime(theDay);
		helper.set(Calendar.HOUR_OF_DAY, firstTime.getHour());
		helper.set(Calendar.MINUTE, firstTime.getMinutes());
		helper.set(Calendar.SECOND,0);
		helper.set(Calendar.MILLISECOND, 0);
		return helper.getTime();
	}
	
	public static DateNoTimeZone convertHourMinuteToDate(DateNoTimeZone theDay,HourMinute firstTime) {
		Calendar helper = DateFunctions.createCalendar();
		helper.setTime(theDay.toJavaDate());
		helper.set(Calendar.HOUR_OF_DAY, firstTime.getHour());
		helper.set(Calendar.MINUTE, firstTime.getMinutes());
		helper.set(Calendar.SECOND,0);
		helper.set(Calendar.MILLISECOND, 0);
		return new DateNoTimeZone(helper.getTime());
	}
	
	/**
	 * firstTime must not be null: convertDate then returns null, and reading its hour fails.
	 */
	public static Date mergeTimeToDate(Date theDay,Date firstTime) {
		return convertHourMinuteToDate(theDay, DateFunctions.convertDate(firstTime));
	}
	
	public static DateNoTimeZone mergeTimeToDate(DateNoTimeZone theDay,DateNoTimeZone firstTime) {
		return convertHourMinuteToDate(theDay, DateFunctions.convertDate(firstTime));
	}
}
