/*
 * Holds one calendar month as a year plus a month index and steps it forward or backward one month
 * at a time, carrying into the year at the 11/0 boundary. Instances are mutable: next and back
 * change the fields in place. The static getPrevPeriod and getNextPeriod read any MonthPeriod and
 * return a new instance without touching their argument. setDate copies year and month from a
 * DateNoTimeZone and reports whether they changed.
 */
package eu.dorridex.earth.client.date;

import java.util.Date;

public class MonthPeriodDefaultImplementation implements MonthPeriod {

    private int year = 2000;
    private int month = 0; // 0-11

    public int getYear() {
        return year;
    }

    public void setYear(int newYear) {
        this.year = newYear;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int newMonth) {
        this.month = newMonth;
    }

    public void next() {
        next(1);
    }

    /**
     * Steps one month per loop pass, so a zero or negative count leaves the period unchanged.
     * Example: 2000/10 with periods 3 gives 2000/11, then 2001/0, then 2001/1.
     */
    public void next(int periods) {
        for(int i = 0; i < periods; i++) {
            if (month == 11) {
                year++;
                month = 0;
            } else {
                month++;
            }
        }
    }

    public void back() {
        back(1);
    }

    /**
     * Mirror of next(int). Example: 2000/1 going back 2 gives 2000/0, then 1999/11. A negative
     * count does not move forward; it does nothing.
     */
    public void back(int periodsBack) {
        for(int i = 0; i < periodsBack; i++) {
            if (month == 0) {
                year--;
                month = 11;
            } else {
                month--;
            }
        }
    }

    public MonthPeriodDefaultImplementation() {
        this(new DateNoTimeZone());
    }

    /**
     * Passes the held year and month with day 1 and all time fields zero.
     */
    public DateNoTimeZone getFirstDate() {
        return new DateNoTimeZone(year, month, 1, 0, 0, 0);
    }

    /**
     * A null date makes setDate return early, so the field defaults 2000 and 0 stay in place.
     */
    public MonthPeriodDefaultImplementation(DateNoTimeZone date) {
        setDate(date);        
    }

    public boolean setDate(Date theDate) {
        return setDate(new DateNoTimeZone(theDate));
    }

    public boolean setDate(DateNoTimeZone theDate) {
        if (theDate == null) return false;
        // Compared before the setters overwrite the fields; the result is true only when year or
        // month actually changed.
        boolean same = (theDate.getYear() == year) && (theDate.getMonth() == month);
        setYear(theDate.getYear());
        setMonth(theDate.getMonth());
        return !same;
    }

    /**
     * Stores both values unchecked; the stepping methods carry into the year only when the month
     * is exactly 11 or 0.
     */
    public MonthPeriodDefaultImplementation(int year,  int month) {
        this.year = year;
        this.month = month;
    }

    /**
     * Subtracts a MonthPeriod.
     */
    public static MonthPeriodDefaultImplementation getPrevPeriod(MonthPeriod period) {
        return getPrevPeriod(period, 1);
    }

    /**
     * Subtracts a MonthPeriod.
     */
    public static MonthPeriodDefaultImplementation getPrevPeriod(MonthPeriod period, int periodsBack) {
        // Works on local copies, so the period passed in is never modified.
        int year = period.getYear();
        int month = period.getMonth();
        for(int i = 0; i < periodsBack; i++) {
            if (month == 0) {
                year--;
                month = 11;
            } else {
                month--;
            }
        }
        return new MonthPeriodDefaultImplementation(year, month);
    }

    /**
     * Adds a MonthPeriod.
     */
    public static MonthPeriodDefaultImplementation getNextPeriod(MonthPeriod period) {
        return getNextPeriod(period, 1);
    }

    /**
     * Adds a MonthPeriod.
     */
    public static MonthPeriodDefaultImplementation getNextPeriod(MonthPeriod period, int periods) {
        // Same local-copy stepping as getPrevPeriod, but forward. Example: 2000/11 with periods 1
        // gives 2001/0.
        int year = period.getYear();
        int month = period.getMonth();
        for(int i = 0; i < periods; i++) {
            if (month == 11) {
                year++;
                month = 0;
            } else {
                month++;
            }
        }
        return new MonthPeriodDefaultImplementation(year, month);
    }

}
