/*
 * Stand-in for GWT client code (super-source of eu.dorridex.earth.stubs.CalendarEmulation):
 * java.util.GregorianCalendar, starting at now; see Calendar.
 */
package java.util;

public class GregorianCalendar extends Calendar {

	public GregorianCalendar() {
	}
}
