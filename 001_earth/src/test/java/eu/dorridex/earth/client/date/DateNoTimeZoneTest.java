/*
 * Exercises CalendarNoTimeZone and DateNoTimeZone together: it does arithmetic on wall-clock
 * fields, then converts the result to java.util.Date and epoch milliseconds and compares it.
 */
package eu.dorridex.earth.client.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateNoTimeZoneTest {

	@Test
	public void calendarSetsAddsAndConvertsWallClockFields() {
		CalendarNoTimeZone cal = new CalendarNoTimeZone(new DateNoTimeZone(2014, 0, 31, 22, 15, 0));
		cal.add(Calendar.MONTH, 1);
		assertEquals(1, cal.get(Calendar.MONTH));
		// Adding one month to 31 January clamps the day to 28, since February 2014 has 28 days.
		assertEquals(28, cal.get(Calendar.DAY_OF_MONTH));
		cal.set(Calendar.HOUR_OF_DAY, 7);
		DateNoTimeZone time = cal.getTime();
		assertEquals(2014, time.getYear());
		assertEquals(1, time.getMonth());
		assertEquals(7, time.getHours());
		assertEquals(15, time.getMinutes());
		assertEquals("2014-02-28 07:15:00", time.toString());
		// GregorianCalendar uses the default time zone, as toJavaDate does, so the same fields
		// give the same instant.
		Date java = new GregorianCalendar(2014, 1, 28, 7, 15, 0).getTime();
		assertEquals(java, cal.getJavaTime());
		assertEquals(java, time.toJavaDate());
		assertEquals(java.getTime(), time.toTime());
		assertEquals(0, DateNoTimeZone.convert(java).compareTo(time));
		assertTrue(time.before(new Date(java.getTime() + 1)));
		// before is strict: the same instant is not before itself.
		assertFalse(time.before(java));
	}
}
