/*
 * Stand-in for GWT client code (super-source of eu.dorridex.earth.stubs.CalendarEmulation):
 * java.util.Calendar with only the members the date picker calls, computed over java.util.Date
 * in the browser's time zone. Not the JDK class; the JVM uses its own.
 */
package java.util;

@SuppressWarnings("deprecation")
public abstract class Calendar implements Cloneable {

	public static final int YEAR = 1;
	public static final int MONTH = 2;
	public static final int DATE = 5;
	public static final int DAY_OF_MONTH = 5;
	public static final int DAY_OF_WEEK = 7;

	public static final int SUNDAY = 1;
	public static final int MONDAY = 2;
	public static final int TUESDAY = 3;
	public static final int WEDNESDAY = 4;
	public static final int THURSDAY = 5;
	public static final int FRIDAY = 6;
	public static final int SATURDAY = 7;

	protected Date time = new Date();

	private int firstDayOfWeek = SUNDAY;

	public Date getTime() {
		return new Date(time.getTime());
	}

	public void setTime(Date date) {
		time = new Date(date.getTime());
	}

	public int getFirstDayOfWeek() {
		return firstDayOfWeek;
	}

	public void setFirstDayOfWeek(int value) {
		firstDayOfWeek = value;
	}

	public int get(int field) {
		switch (field) {
		case YEAR:
			return time.getYear() + 1900;
		case MONTH:
			return time.getMonth();
		case DATE:
			return time.getDate();
		case DAY_OF_WEEK:
			return time.getDay() + 1;
		default:
			throw new IllegalArgumentException("Field " + field);
		}
	}

	/**
	 * Lenient, as the JDK's: a value past the field's range rolls into the next one. A day of the
	 * week is set within the current week, which starts on getFirstDayOfWeek().
	 */
	public void set(int field, int value) {
		switch (field) {
		case YEAR:
			time.setYear(value - 1900);
			break;
		case MONTH:
			time.setMonth(value);
			break;
		case DATE:
			time.setDate(value);
			break;
		case DAY_OF_WEEK:
			int inWeek = (get(DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
			time.setDate(time.getDate() - inWeek + value - firstDayOfWeek);
			break;
		default:
			throw new IllegalArgumentException("Field " + field);
		}
	}

	/**
	 * Adding months keeps the day within the new month: 31 January plus one month is the last day
	 * of February.
	 */
	public void add(int field, int amount) {
		switch (field) {
		case YEAR:
			add(MONTH, 12 * amount);
			break;
		case MONTH:
			int months = time.getYear() * 12 + time.getMonth() + amount;
			int day = time.getDate();
			time.setDate(1);
			time.setYear(Math.floorDiv(months, 12));
			time.setMonth(Math.floorMod(months, 12));
			Date last = new Date(time.getYear(), time.getMonth() + 1, 0);
			time.setDate(Math.min(day, last.getDate()));
			break;
		case DATE:
			time.setDate(time.getDate() + amount);
			break;
		default:
			throw new IllegalArgumentException("Field " + field);
		}
	}

	/**
	 * A copy with the same time and first day of the week (browser code has no Object.clone()).
	 */
	public Object clone() {
		Calendar copy = new GregorianCalendar();
		copy.setTime(time);
		copy.setFirstDayOfWeek(firstDayOfWeek);
		return copy;
	}
}
