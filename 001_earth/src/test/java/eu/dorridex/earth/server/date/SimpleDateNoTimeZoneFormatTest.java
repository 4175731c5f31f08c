/*
 * Checks that SimpleDateNoTimeZoneFormat parses text into a DateNoTimeZone. It then formats both
 * that value and its java.util.Date back to the same text. Strict parsing must reject impossible
 * fields.
 */
package eu.dorridex.earth.server.date;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;
import java.util.Locale;

import org.junit.Test;

import eu.dorridex.earth.client.date.DateNoTimeZone;

public class SimpleDateNoTimeZoneFormatTest {

	@Test
	public void parsesAndFormatsText() throws ParseException {
		SimpleDateNoTimeZoneFormat format = new SimpleDateNoTimeZoneFormat("dd MMMM yyyy HH:mm", Locale.ENGLISH);
		DateNoTimeZone date = format.parse("03 February 2014 18:14");
		// Seconds are absent from the pattern, so they come out as 00.
		assertEquals("2014-02-03 18:14:00", date.toString());
		assertEquals("03 February 2014 18:14", format.format(date));
		assertEquals("03 February 2014 18:14", format.format(date.toJavaDate()));
	}

	@Test(expected = ParseException.class)
	public void badTextIsAParseError() throws ParseException {
		SimpleDateNoTimeZoneFormat format = new SimpleDateNoTimeZoneFormat("yyyy-MM-dd");
		// In strict mode, month 13 and day 45 raise a ParseException instead of rolling over into
		// a later date.
		format.setLenient(false);
		format.parse("2014-13-45");
	}
}
