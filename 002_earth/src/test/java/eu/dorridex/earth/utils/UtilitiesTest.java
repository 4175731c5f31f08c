/*
 * Covers helper classes: coded exception messages from a bundle found through a given class
 * loader, command-line parameter parsing, and date parsing, formatting and day counts, including
 * across a summer time change. Also covers time-of-day values, bean property copying and string
 * helpers. Bundles are written to a temporary folder, so each test controls their text.
 */
package eu.dorridex.earth.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import eu.dorridex.earth.core.exception.CodedCheckedException;
import eu.dorridex.earth.xml.Account;

public class UtilitiesTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void codedMessagesFromABundle() throws Exception {
    File dir = tmp.newFolder();
    Files.write(new File(dir, "Errors.properties").toPath(),
        "file.missing={0} not in {1}\nfile.plain=No placeholders\n".getBytes(StandardCharsets.ISO_8859_1));
    try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()})) {
      // The Errors bundle is looked up through this loader, whose path holds the temporary folder.
      CodedExceptionHandler handler = new CodedExceptionHandler(Locale.ENGLISH, "Errors", loader);
      CodedCheckedException missing = new CodedCheckedException("file", new String[] {"a.txt", "/data"});
      // The code and the message id together select the text: file plus missing gives
      // file.missing.
      missing.setMessageid("missing");
      assertEquals("a.txt not in /data", handler.createDisplayMessage(missing));
      CodedCheckedException swapped = new CodedCheckedException("file", new String[] {"x"});
      swapped.setMessageid("missing");
      // A missing argument leaves its placeholder in the text as it stands.
      assertEquals("x not in {1}", handler.createDisplayMessage(swapped));
      CodedCheckedException plain = new CodedCheckedException("file", new String[] {"x"});
      plain.setMessageid("plain");
      assertEquals("No placeholders", handler.createDisplayMessage(plain));
    }
  }

  @Test
  public void codedMessageParametersAreFilledInOnePass() throws Exception {
    File dir = tmp.newFolder();
    Files.write(new File(dir, "Texts.properties").toPath(), "welcome=Welcome, {0}\nboth={0} and {1}\n".getBytes(StandardCharsets.ISO_8859_1));
    try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()})) {
      CodedExceptionHandler handler = new CodedExceptionHandler(Locale.ENGLISH, "Texts", loader);
      // A null argument is written as the word null.
      assertEquals("Welcome, null", handler.createDisplayMessage(new CodedCheckedException("welcome", new String[] {null})));
      // Placeholders are filled in one pass. The first argument's text {1} is copied as is, not
      // replaced again by the second argument.
      assertEquals("{1} and x", handler.createDisplayMessage(new CodedCheckedException("both", new String[] {"{1}", "x"})));
    }
  }

  @Test
  public void parsesParametersDatesAndTimesOfDay() throws Exception {
    // flag has no equals sign and empty= has no value, so both are dropped. Only the first =
    // splits, which keeps b=c as the value.
    Hashtable<String, String> params = CommandParamsParser.parseParameters(new String[] {"a=b=c", "flag", "empty="});
    assertEquals(Collections.singletonMap("a", "b=c"), params);

    Date date = DateHelper.convertStringToDate("03-02-2014");
    assertEquals("03-02-2014", DateHelper.formatDateOnlyAsString(date));
    // With the later date given first, the two dates give a count of 2.
    assertEquals(2, DateHelper.days(DateHelper.convertStringToDate("05-02-2014"), date));
    assertNull(DateHelper.convertStringToDate("x"));

    DayTime time = new DayTime();
    // A new DayTime reads 13:00, with a colon as separator.
    assertEquals("13:00", time.toString());
    time.setSep(".");
    // With the separator set to a dot, 08.05 parses to hour 8 and minute 5.
    time.setTime("08.05");
    assertEquals(8, time.getHour());
    assertEquals(5, time.getMinute());
    // before/after tell whether the other time is earlier/later than this one.
    assertTrue(time.after(new DayTime(9, 0)));
    assertFalse(time.before(new DayTime(9, 0)));
    // Equal times must also hash the same, or the set lookup would miss.
    assertTrue(new HashSet<DayTime>(Collections.singleton(new DayTime(9, 0))).contains(new DayTime(9, 0)));
  }

  @Test
  public void daysCountAcrossSummerTime() {
    TimeZone zone = TimeZone.getDefault();
    // The first pair spans a day of only 23 hours, yet must count as 1. 152 is 31+29+31+30+31, the
    // first five months of a leap year.
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Amsterdam"));
    try {
      assertEquals(1, DateHelper.days(DateHelper.convertStringToDate("30-03-2020"), DateHelper.convertStringToDate("29-03-2020")));
      assertEquals(152, DateHelper.days(DateHelper.convertStringToDate("01-06-2020"), DateHelper.convertStringToDate("01-01-2020")));
    } finally {
      // Restoring the default zone keeps later tests independent of this one.
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void copiesPropertiesAndConvertsNames() {
    Account a = Account.sample();
    Account b = new Account();
    // Properties named in the array are skipped: password stays null while name and count are
    // copied.
    ReflectHelper.copyPropertiesFromAToBUseA(a, b, new String[] {"password"});
    assertEquals("Zoë", b.getName());
    assertEquals(Integer.valueOf(42), b.getCount());
    assertNull(b.getPassword());

    assertEquals("First Name", StringFunctions.convertName("firstName", null));
    // A capital run such as ID stays together, and an all-capital name comes back unchanged.
    assertEquals("User ID", StringFunctions.convertName("userID", null));
    assertEquals("VARNAME", StringFunctions.convertName("VARNAME", null));
    assertTrue(StringFunctions.isInt("10"));
    // isInt is false for a negative number.
    assertFalse(StringFunctions.isInt("-5"));
    assertEquals("Name", StringFunctions.uppercaseFirstLetter("name"));
    assertTrue(StringFunctions.contains(new String[] {"a", "b"}, "b"));
  }
}
