/*
 * Checks TimePeriod for month, ISO week and year periods. It covers their first and last moments,
 * stepping forward and back across year ends, and ordering. It also checks the
 * DefaultCalculationPeriod and MonthPeriodDefaultImplementation keys.
 */
package eu.dorridex.earth.client.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TimePeriodTest {

	@Test
	public void monthBoundsNextPreviousAndPast() {
		TimePeriod feb = new TimePeriod(2009, 1);
		assertEquals("2009-02-01 00:00:00", feb.getFrom().toString());
		// A period ends at 23:59 of its last day, not at midnight of the next; February 2009 has
		// 28 days.
		assertEquals("2009-02-28 23:59:00", feb.getUntil().toString());
		// Stepping past December (11) rolls into January (0) of the next year.
		TimePeriod next = new TimePeriod(2009, 11).getNextPeriod();
		assertEquals(2010, next.getYear());
		assertEquals(0, next.getPeriod());
		// Two periods back from January 2010 is November 2009.
		TimePeriod back = new TimePeriod(2010, 0).getPreviousPeriod(2);
		assertTrue(back.isPeriod(2009, 10));
		assertTrue(feb.isInPast());
		// With no argument February 2009 counts as past, while a moment inside the month does not
		// make it past.
		assertFalse(feb.isInPast(new DateNoTimeZone(2009, 1, 28, 12, 0, 0).toJavaDate()));
	}

	@Test
	public void isoWeekBoundsAcrossTheYearEnd() {
		TimePeriod week1 = new TimePeriod(PeriodType.WEEK, 2015, 1);
		// ISO week 1 of 2015 starts on Monday 29 December 2014, because that week holds Thursday 1
		// January 2015.
		assertEquals("2014-12-29 00:00:00", week1.getFrom().toString());
		assertEquals("2015-01-04 23:59:00", week1.getUntil().toString());
		// 2014 has 52 ISO weeks, so the week after 52 is week 1 of 2015.
		TimePeriod next = new TimePeriod(PeriodType.WEEK, 2014, 52).getNextPeriod();
		assertEquals(2015, next.getYear());
		assertEquals(1, next.getPeriod());
		TimePeriod previous = new TimePeriod(PeriodType.WEEK, 2015, 2).getPreviousPeriod();
		assertEquals(2015, previous.getYear());
		assertEquals(1, previous.getPeriod());
		// The week before week 2 keeps year 2015, even though its first day lies in 2014.
		assertEquals("2014-12-29 00:00:00", previous.getFrom().toString());
	}

	@Test
	public void yearBoundsAndNoNextYear() {
		TimePeriod year = new TimePeriod(PeriodType.YEAR, 2009, 0);
		assertEquals("2009-01-01 00:00:00", year.getFrom().toString());
		assertEquals("2009-12-31 23:59:00", year.getUntil().toString());
		// A year period has no next period, so getNextPeriod gives null.
		assertNull(year.getNextPeriod());
	}

	@Test
	public void periodsSortOldestFirst() {
		TimePeriod a = new TimePeriod(2010, 3);
		TimePeriod b = new TimePeriod(2009, 11);
		TimePeriod c = new TimePeriod(2010, 0);
		List<TimePeriod> list = new ArrayList<TimePeriod>(Arrays.asList(a, b, c));
		// The sort orders by year, then period, oldest first.
		Collections.sort(list);
		assertEquals(Arrays.asList(b, c, a), list);
		// The result is true when the argument is the same period or a later one: December 2009
		// against January 2010 gives true.
		assertTrue(b.isAfterOrSame(c));
		assertFalse(a.isAfterOrSame(c));
		assertTrue(a.isBeforeOrSame(c));
		// comparePeriod gives -1 for April 2010 against December 2009, so it puts the later key
		// first, the reverse of the sort above.
		assertEquals(-1, DateFunctions.comparePeriod(a.getCalculationPeriod(), b.getCalculationPeriod()));
	}

	@Test
	public void calculationPeriodKeys() {
		// The key takes the year and month from the date; the hour and day play no part.
		DefaultCalculationPeriod key = new DefaultCalculationPeriod(new DateNoTimeZone(2009, 11, 31, 23, 0, 0));
		assertEquals(2009, key.getYear());
		assertEquals(11, key.getPeriod());
		assertTrue(key.before(new DefaultCalculationPeriod(2010, 0)));
		assertFalse(key.before(new DefaultCalculationPeriod(2009, 11)));
		assertTrue(key.samePeriod(new TimePeriod(2009, 11)));
		assertEquals(-1, key.compareTo(new DefaultCalculationPeriod(2010, 0)));
		// equals is false for a key of the same year and month, even though before and samePeriod
		// treat the two as one period.
		assertFalse(key.equals(new DefaultCalculationPeriod(2009, 11)));

		MonthPeriodDefaultImplementation month = new MonthPeriodDefaultImplementation(2009, 11);
		// Two months on from December 2009 is February 2010; three months back from there is
		// November 2009.
		month.next(2);
		assertEquals(2010, month.getYear());
		assertEquals(1, month.getMonth());
		month.back(3);
		assertEquals(2009, month.getYear());
		assertEquals(10, month.getMonth());
		// setDate gives false for a date in the month already held. It gives true when it moves to
		// another month, which then starts at midnight on the 1st.
		assertFalse(month.setDate(month.getFirstDate()));
		assertTrue(month.setDate(new DateNoTimeZone(2011, 4, 2, 0, 0, 0).toJavaDate()));
		assertEquals(4, month.getMonth());
		assertEquals("2011-05-01 00:00:00", month.getFirstDate().toString());
	}
}
