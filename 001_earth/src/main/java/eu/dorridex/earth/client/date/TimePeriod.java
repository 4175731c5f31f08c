/*
 * Represents a calendar range identified by a type (month, week or year), a year, a period number
 * within that year, and a duration counting how many units it spans. setPeriod stores year and
 * period and recomputes the from and until dates with a calendar helper. Every constructor that
 * takes a year and period goes through it; the no-arg and type-only constructors leave from and
 * until null. getNextPeriod and getPreviousPeriod return new instances rather than moving this
 * one. The comparison helpers look only at year and period, never at type or dates.
 */
package eu.dorridex.earth.client.date;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class TimePeriod implements Serializable, Comparable<CalculationPeriod>, PeriodEditable, CalculationPeriod {

	private static final long serialVersionUID = 6890896321143393559L;

	/**
	 * Must hold its final value before setPeriod runs, because the bound computation branches on
	 * it; the four-argument constructor assigns type and duration first for that reason.
	 */
	private PeriodType type = PeriodType.MONTH;

	/**
	 * The number of periods covered.
	 */
	private int duration = 1;
	
	private DateNoTimeZone from = null;
	
	private DateNoTimeZone until = null;
	
	private int year = 2009;
	
	/**
	 * Used as a zero-based month index for MONTH and YEAR, and as a week-of-year number for WEEK.
	 */
	private int period = 0;
	
	public TimePeriod() {
		super();
	}
	
	public TimePeriod(CalculationPeriod thePeriod) {
	    this(thePeriod.getYear(), thePeriod.getPeriod());	    
	}
	
	public TimePeriod(int newYear, int newPeriod) {
	    this(PeriodType.MONTH, 1, newYear, newPeriod);
	}
	
	public TimePeriod(PeriodType newType) {
		this();
		// Changing the type here does not recompute from and until, which remain null.
		type = newType;
	}
	
	public TimePeriod(PeriodType newType, int newYear, int newPeriod) {
	    this(newType, 1, newYear, newPeriod);
	}

    public TimePeriod(PeriodType newType, CalculationPeriod thePeriod) {
        this(newType, 1, thePeriod.getYear(), thePeriod.getPeriod());
    }
    
    public TimePeriod(PeriodType type, int duration, int newYear, int newPeriod) {
        super();
        this.type     = type;
        this.duration = duration;
        // Called last so that type and duration are already in place when the bounds are derived.
        setPeriod(newYear, newPeriod);
    }

    @Override
    public int compareTo(CalculationPeriod o) {
        // The argument is passed first and this instance second.
        return DateFunctions.comparePeriod(o, this);
    }
    
	/**
	 * Copies only period, type and year; duration and the from and until dates are not carried
	 * over.
	 */
	public CalculationPeriod getCalculationPeriod() {
	    DefaultCalculationPeriod result = new DefaultCalculationPeriod();
	    result.setPeriod(getPeriod());
	    result.setType(getType());
	    result.setYear(getYear());
	    return result;
	}

	public int getDuration() {
		return duration;
	}
	
	public DateNoTimeZone getFrom() {
		return from;
	}

	public TimePeriod getNextPeriod() {
	    return getNextPeriod(1);
	}
	
    /**
     * For MONTH each step moves exactly one month regardless of duration. For WEEK the shift is
     * duration times periods weeks. YEAR has no case and falls through to null. Example: MONTH
     * 2009/11 with periods 1 gives 2010/0.
     */
    public TimePeriod getNextPeriod(int periods) {
        switch (type) {
        case MONTH:
            int localYear = getYear();
            int localMonth = getPeriod();
            for(int i = 0; i <periods; i++) {
                if( localMonth == 11) {
                    localYear++;
                    localMonth = 0;
                } else {
                    localMonth++;
                }
            }
            return new TimePeriod(type, duration, localYear, localMonth);
        case WEEK:
            {
                CalendarNoTimeZone helper = DateFunctions.createCalendarNoTimeZone();
                helper.set(Calendar.YEAR, year);
                helper.set(Calendar.WEEK_OF_YEAR, period);
                // Anchoring on the Monday of the week makes the week addition land on a whole
                // week.
                helper.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                helper.add(Calendar.WEEK_OF_YEAR, duration * periods);
                // Takes the week-based year from the helper, so a week that spans New Year is
                // labelled with the year its week number belongs to.
                return new TimePeriod(type, duration, helper.getWeekYear(), helper.get(Calendar.WEEK_OF_YEAR));
            }
        }
        return null;
    }
	
	@Override
	public int getPeriod() {
		return period;
	}

	public TimePeriod getPreviousPeriod() {
		return getPreviousPeriod(1);
	}
	
    /**
     * Mirror of getNextPeriod: MONTH ignores duration, WEEK subtracts duration times periodsBack
     * weeks, and YEAR returns null. Example: MONTH 2010/0 back 1 gives 2009/11.
     */
    public TimePeriod getPreviousPeriod(int periodsBack) {
        switch (type) {
        case MONTH:
            int localYear = getYear();
            int localMonth = getPeriod();
            for(int i = 0; i < periodsBack; i++) {
                if( localMonth == 0) {
                    localYear--;
                    localMonth = 11;
                } else {
                    localMonth--;
                }
            }
            return new TimePeriod(type, duration, localYear, localMonth);
        case WEEK:
            {
                CalendarNoTimeZone helper = DateFunctions.createCalendarNoTimeZone();
                helper.set(Calendar.YEAR, year);
                helper.set(Calendar.WEEK_OF_YEAR, period);
                helper.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                helper.add(Calendar.WEEK_OF_YEAR, - (duration * periodsBack));
                return new TimePeriod(type, duration, helper.getWeekYear(), helper.get(Calendar.WEEK_OF_YEAR));
            }
        }
        return null;
    }

	public PeriodType getType() {
		return type;
	}

	@Override
	public DateNoTimeZone getUntil() {
		return until;
	}

	public int getYear() {
		return year;
	}

	public boolean isInPast() {
		return isInPast(new Date());
	}
	
	public boolean isInPast(Date theDate) {
		// A period counts as past only once its until moment lies before the date. Throws
		// NullPointerException when until was never computed, as after the no-arg constructor.
		return until.before(theDate);
	}
	
	public boolean isPeriod(CalculationPeriod thePeriod) {
	    // Ignores type and duration, so week 3 and month 3 of the same year match.
	    return ((year == thePeriod.getYear()) && (period == thePeriod.getPeriod()));
	}
	
	public boolean isPeriod(int newYear, int newPeriod) {
	    return ((year == newYear) && (period == newPeriod));
	}

	@Override
	public void setFrom(DateNoTimeZone from) {
		this.from = from;
	}
	
    public void setPeriod(CalculationPeriod newYearAndPeriod) {
        // A null argument is ignored and leaves year, period and bounds unchanged.
        if (newYearAndPeriod != null) {
            setPeriod(newYearAndPeriod.getYear(), newYearAndPeriod.getPeriod());
        }
    }
    
    /**
     * Returns whether the given period is after or the same as this one.
     */
    public boolean isAfterOrSame(CalculationPeriod other) {
        // Year is compared first and period only on an equal year. Example: this 2009/5 gives true
        // for 2010/0 and false for 2009/4.
        if (isPeriod(other)) {
            return true;
        } else {
            if (other.getYear() > getYear()) {
                return true;
            } else {
                if ((other.getYear() == getYear()) && (other.getPeriod() > getPeriod())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Returns whether the given period is before or the same as this one.
     */
    public boolean isBeforeOrSame(CalculationPeriod other) {
        // Mirror of isAfterOrSame. Example: this 2009/5 gives true for 2008/11 and for 2009/4, and
        // false for 2009/6.
        if (isPeriod(other)) {
            return true;
        } else {
            if (other.getYear() < getYear()) {
                return true;
            } else {
                if ((other.getYear() == getYear()) && (other.getPeriod() < getPeriod())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

	/**
	 * Stores year and period, then derives from as midnight at the start of the range and until as
	 * 23:59:00.000 on its last day. Both the seconds and the milliseconds are zeroed.
	 */
	public void setPeriod(int newYear, int newPeriod) {
		year = newYear;
		period = newPeriod;
		CalendarNoTimeZone helper = DateFunctions.createCalendarNoTimeZone();
		switch (type) {
		case MONTH:
			helper.set(Calendar.YEAR, newYear);
			helper.set(Calendar.MONTH, newPeriod);
			helper.set(Calendar.HOUR_OF_DAY, 0);
			helper.set(Calendar.MINUTE, 0);
			helper.set(Calendar.SECOND, 0);
			helper.set(Calendar.MILLISECOND, 0);
			helper.set(Calendar.DAY_OF_MONTH, 1);
			from = helper.getTime();
			// Relies on the helper carrying month values past 11 into the next year. Day 1 minus
			// one day then gives the last day of the final month. Example: period 11, duration 1
			// sets month 12, which is January 1 of the next year, so until is December 31.
			helper.set(Calendar.MONTH, period + duration);
			helper.set(Calendar.DAY_OF_MONTH, 1);
            helper.add(Calendar.DAY_OF_MONTH, -1);
            helper.set(Calendar.SECOND, 0);
            helper.set(Calendar.HOUR_OF_DAY, 23);
            helper.set(Calendar.MINUTE, 59);
            helper.set(Calendar.MILLISECOND, 0);
			until = helper.getTime();
			break;
		case WEEK:
			helper.set(Calendar.YEAR, newYear);
			helper.set(Calendar.WEEK_OF_YEAR, newPeriod);
			// Starts on Monday; adding duration weeks and going back one day ends on the Sunday of
			// the last covered week.
			helper.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			helper.set(Calendar.HOUR_OF_DAY, 0);
			helper.set(Calendar.MINUTE, 0);
			helper.set(Calendar.SECOND, 0);
			helper.set(Calendar.MILLISECOND, 0);
			from = helper.getTime();
			helper.add(Calendar.WEEK_OF_YEAR, duration);
			helper.add(Calendar.DAY_OF_WEEK, -1);
			helper.set(Calendar.SECOND, 0);
			helper.set(Calendar.HOUR_OF_DAY, 23);
			helper.set(Calendar.MINUTE, 59);
			helper.set(Calendar.MILLISECOND, 0);
			until = helper.getTime();
			break;
		case YEAR:
			helper.set(Calendar.YEAR, newYear);
			// The range starts at the given month, not necessarily at month 0. Example: period 3,
			// duration 1 runs from day 1 of month 3 to the last day of month 2 of the following
			// year.
			helper.set(Calendar.MONTH, newPeriod);
			helper.set(Calendar.HOUR_OF_DAY, 0);
			helper.set(Calendar.MINUTE, 0);
			helper.set(Calendar.SECOND, 0);
			helper.set(Calendar.MILLISECOND, 0);
			helper.set(Calendar.DAY_OF_MONTH, 1);
			from = helper.getTime();
			helper.set(Calendar.YEAR, newYear + duration);
			helper.set(Calendar.DAY_OF_MONTH, 1);
            helper.add(Calendar.DAY_OF_MONTH, -1);
            helper.set(Calendar.SECOND, 0);
            helper.set(Calendar.HOUR_OF_DAY, 23);
            helper.set(Calendar.MINUTE, 59);
            helper.set(Calendar.MILLISECOND, 0);
			until = helper.getTime();
			break;
		default:
			break;
		}
	}

	public void setUntil(DateNoTimeZone until) {
		// Does not touch year or period, so isPeriod and the stepping methods keep using the old
		// values.
		this.until = until;
	}
	
    @Override
    public String toString() {
        return "TimePeriod [type=" + type + ", duration=" + duration + ", from=" + from + ", until=" + until
                + ", year=" + year + ", period=" + period + "]";
    }

}
