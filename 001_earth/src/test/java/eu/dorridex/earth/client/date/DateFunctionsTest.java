/*
 * Checks DateFunctions against fixed inputs. It covers rewriting the year fields of date patterns,
 * and time helpers that take the hour and minute from one date and put them on another, for both
 * java.util.Date and DateNoTimeZone.
 */
package eu.dorridex.earth.client.date;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateFunctionsTest {

	@Test
	public void fixesAndRemovesYearsInPatterns() {
		// Single d and M are widened to two letters and the two-letter year to four.
		assertEquals("dd/MM/yyyy", DateFunctions.fixYearsToFourAndFull("d/M/yy"));
		assertEquals("MM/dd/yyyy", DateFunctions.fixYearsToFour("MM/dd/yy"));
		assertEquals("dd/MM", DateFunctions.removeYear("dd/MM/yyyy"));
		// Both a four-letter and a two-letter year are removed together with the separator that
		// follows them.
		assertEquals("MM-dd", DateFunctions.removeYear("yyyy-MM-dd"));
		assertEquals("MM-dd", DateFunctions.removeYear("yy-MM-dd"));
	}

	@Test
	public void convertsAndMergesTimes() {
		Date day = new DateNoTimeZone(2014, 2, 3, 18, 14, 48).toJavaDate();
		assertEquals(new HourMinute(18, 14), DateFunctions.convertDate(day));
		Date merged = DateFunctions.mergeTimeToDate(new DateNoTimeZone(2014, 5, 1, 0, 0, 0).toJavaDate(), day);
		// Only the hour and minute carry over, so the 48 seconds of day are dropped; month 5
		// prints as 06, giving 18:14:00 on 1 June.
		assertEquals("2014-06-01 18:14:00", DateNoTimeZone.convert(merged).toString());
		DateNoTimeZone mergedNoZone = DateFunctions.mergeTimeToDate(new DateNoTimeZone(2014, 5, 1, 0, 0, 0), new DateNoTimeZone(day));
		assertEquals("2014-06-01 18:14:00", mergedNoZone.toString());
		Calendar iso = DateFunctions.createCalendar();
		iso.setTime(new DateNoTimeZone(2015, 0, 1, 0, 0, 0).toJavaDate());
		// 1 January 2015 falls in week 1, and weeks start on Monday.
		assertEquals(1, iso.get(Calendar.WEEK_OF_YEAR));
		assertEquals(Calendar.MONDAY, iso.getFirstDayOfWeek());
	}
}
