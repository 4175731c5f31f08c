/*
 * Plain JUnit checks of DateParser.testParsable. A value must match its pattern's field layout and
 * separators, and it fails on a different separator, letters where digits belong, or missing
 * trailing fields.
 */
package eu.dorridex.earth.gwt.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateParserTest {

	@Test
	public void valuesMatchTheSeparatorsOfTheirPattern() {
		assertTrue(DateParser.testParsable("2014-02-03", "yyyy-MM-dd"));
		assertTrue(DateParser.testParsable("03/02/2014", "dd/MM/yyyy"));
		assertTrue(DateParser.testParsable("2014-02-03,18:14:48", "yyyy-MM-dd,HH:mm:ss"));
		assertTrue(DateParser.testParsable("18:14", "HH:mm"));
		assertTrue(DateParser.testParsable("2014-02-03 18:14", "yyyy-MM-dd HH:mm"));
	}

	@Test
	public void valuesThatDoNotMatch() {
		// The digits are right, but the value has slashes where the pattern has dashes.
		assertFalse(DateParser.testParsable("2014/02/03", "yyyy-MM-dd"));
		assertFalse(DateParser.testParsable("2014-02-03 18.14", "yyyy-MM-dd HH:mm"));
		assertFalse(DateParser.testParsable("yyyy-02-03", "yyyy-MM-dd"));
		// The day field is missing entirely.
		assertFalse(DateParser.testParsable("2014-02", "yyyy-MM-dd"));
	}
}
