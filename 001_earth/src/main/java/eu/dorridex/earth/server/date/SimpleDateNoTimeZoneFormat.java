/*
 * Wraps a SimpleDateFormat so callers can parse into and format from DateNoTimeZone, converting
 * through java.util.Date at the boundary. Every call shares the one wrapped instance.
 * SimpleDateFormat is not thread-safe, so one object should not be used from several threads at
 * once.
 */
package eu.dorridex.earth.server.date;

import eu.dorridex.earth.client.date.DateNoTimeZone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SimpleDateNoTimeZoneFormat {

    /**
     * Wrapped {@link SimpleDateFormat}.
     */
    private final SimpleDateFormat format;
    
    public SimpleDateNoTimeZoneFormat(String newFormat) {
        format = new SimpleDateFormat(newFormat);
    }

    public SimpleDateNoTimeZoneFormat(String newFormat, Locale locale) {
        format = new SimpleDateFormat(newFormat, locale);
    }

    /**
     * Parse a date.
     */
    public DateNoTimeZone parse(String string) throws ParseException {
        // A ParseException from the wrapped format propagates unchanged.
        return DateNoTimeZone.convert(format.parse(string));
    }

    /**
     * Format a date.
     */
    public String format(DateNoTimeZone date) {
        return format.format(date.toJavaDate());
    }

    /**
     * Format a date.
     */
    public String format(Date date) {
        return format.format(date);
    }

    /**
     * @see java.text.DateFormat#setLenient(boolean)
     */
    public void setLenient(boolean lenient) {
        // Applies to every later parse, because the setting lives on the shared wrapped format.
        format.setLenient(lenient);
    }

}
