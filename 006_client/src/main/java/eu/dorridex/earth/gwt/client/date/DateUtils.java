package eu.dorridex.earth.gwt.client.date;

import java.util.Calendar;
import java.util.Date;

/**
 * Date comparisons for the date widgets.
 */
public class DateUtils {

	/**
	 * True when both fall on the same year, month and day.
	 */
	public static boolean isSameDay(Calendar one, Calendar two) {
		return one.get(Calendar.YEAR) == two.get(Calendar.YEAR) && one.get(Calendar.MONTH) == two.get(Calendar.MONTH)
				&& one.get(Calendar.DAY_OF_MONTH) == two.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * True when both fall on the same year, month and day.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isSameDay(Date one, Date two) {
		return one.getYear() == two.getYear() && one.getMonth() == two.getMonth() && one.getDate() == two.getDate();
	}
}
