/*
 * Checks HourMinute. It covers building a value from decimal hours or a minute count, adding and
 * removing minutes in place or into a new object, signed formatting, comparisons and ranges, and
 * durations of StartEndEvent objects spanning days and months.
 */
package eu.dorridex.earth.client.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HourMinuteTest {

	/**
	 * Builds a StartEndEvent that returns the given start and end as they are; either may be null.
	 */
	private static StartEndEvent event(final DateNoTimeZone start, final DateNoTimeZone end) {
		return new StartEndEvent() {
			public DateNoTimeZone getStartTime() {
				return start;
			}

			public DateNoTimeZone getEndTime() {
				return end;
			}
		};
	}

	@Test
	public void createAddRemoveAndFormat() {
		assertEquals(new HourMinute(2, 45), HourMinute.create(2.75));
		// 2.999 hours is 179.94 minutes, which becomes 3:00 rather than 2:59, so minutes are
		// rounded, not cut.
		assertEquals(new HourMinute(3, 0), HourMinute.create(2.999));
		assertEquals("-01:15", HourMinute.create(-1.25).getTimeInFull());
		HourMinute time = HourMinute.convert(135);
		assertEquals("2:15", time.getTimeMinutesFull());
		time.addMinutes(50);
		assertEquals("03:05", time.getTimeInFull());
		time.removeMinutes(200);
		// 135 + 50 - 200 = -15 minutes, which formats with a leading minus as -00:15.
		assertEquals("-00:15", time.getTimeInFull());
		HourMinute nine = new HourMinute(9, 0);
		assertEquals(new HourMinute(9, 20), nine.addMinutesAndCreate(20));
		assertEquals(new HourMinute(8, 40), nine.removeMinutesAndCreate(20));
		// The two calls above leave nine unchanged; they return new objects.
		assertEquals("09:00", nine.getTimeInFull());
		// 1 hour 20 minutes is 1.333… hours, and the exact delta of 0 expects it kept to two
		// decimals.
		assertEquals(1.33, new HourMinute(1, 20).getAsDouble(), 0d);
	}

	@Test
	public void compareAndRanges() {
		HourMinute nine = new HourMinute(9, 0);
		HourMinute ten = new HourMinute(10, 0);
		assertTrue(nine.afterThis(ten));
		assertFalse(ten.afterThis(nine));
		assertTrue(nine.afterThisOrEqual(new HourMinute(9, 0)));
		assertEquals(-1, nine.compareTo(ten));
		assertTrue(nine.inRange(nine, ten));
		// inRange includes both ends, while betweenRange excludes them.
		assertFalse(nine.betweenRange(nine, ten));
		assertTrue(new HourMinute(9, 30).betweenRange(nine, ten));
		assertTrue(new HourMinute(9, 45).isWithinMargin(ten, 15));
		// 9:45 is exactly 15 minutes before 10:00 and counts; 9:44 is 16 minutes away and does
		// not.
		assertFalse(new HourMinute(9, 44).isWithinMargin(ten, 15));
		assertEquals(nine, HourMinute.getMin(ten, nine));
		assertEquals(ten, HourMinute.getMax(ten, nine));
		// An end earlier than the start on the same day gives null rather than wrapping past
		// midnight.
		assertNull(HourMinute.determineDurationSameDay(new HourMinute(22, 0), new HourMinute(1, 0)));
		assertEquals(new HourMinute(1, 30), HourMinute.determineDurationSameDay(new HourMinute(8, 30), ten));
	}

	@Test
	public void durationOfAnEventOverMonths() {
		StartEndEvent month = event(new DateNoTimeZone(2014, 0, 1, 0, 0, 0), new DateNoTimeZone(2014, 1, 1, 0, 0, 0));
		// January 2014 has 31 days, which is 744 hours.
		assertEquals(744 * 60, HourMinute.determineDuration(month).getDurationInMinutes());
		HourMinute total = new HourMinute(1, 0);
		total.addTo(event(new DateNoTimeZone(2014, 0, 1, 8, 0, 0), new DateNoTimeZone(2014, 0, 1, 9, 30, 0)));
		// addTo adds the event's 1:30 to the existing 1:00.
		assertEquals(new HourMinute(2, 30), total);
		// A missing start gives no duration.
		assertNull(HourMinute.determineDuration(event(null, new DateNoTimeZone())));
	}
}
