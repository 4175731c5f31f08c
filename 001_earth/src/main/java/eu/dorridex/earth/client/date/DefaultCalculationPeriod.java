/*
 * Mutable year and period value that defaults to the current month. The date-based constructors
 * take the period from Calendar.MONTH, so January is 0. Ordering, before and samePeriod compare
 * only year and period, never type.
 */
package eu.dorridex.earth.client.date;

import java.io.Serializable;
import java.util.Calendar;

public class DefaultCalculationPeriod implements CalculationPeriod,Serializable,Comparable<CalculationPeriod> {

	private static final long serialVersionUID = -4418285900330406297L;

	/**
	 * Equality is object identity, so two instances with the same year and period are not equal
	 * even though compareTo returns 0.
	 */
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	private int year = 2009;
	private int period = 0;
	private PeriodType type = PeriodType.MONTH;
		
	public DefaultCalculationPeriod() {
		Calendar helper = DateFunctions.createCalendar();
		setYear(helper.get(Calendar.YEAR));
		setPeriod(helper.get(Calendar.MONTH));
	}
	
	/**
	 * Copies year and period only; type stays MONTH.
	 */
	public DefaultCalculationPeriod(CalculationPeriod period) {
		year = period.getYear();
		this.period = period.getPeriod();
	}

	/**
	 * A null date leaves the calendar at the current instant.
	 */
	public DefaultCalculationPeriod(DateNoTimeZone forDate) {
		CalendarNoTimeZone helper = DateFunctions.createCalendarNoTimeZone();
		if(forDate!=null) {
			helper.setTime(forDate);
		}
		setYear(helper.get(Calendar.YEAR));
		setPeriod(helper.get(Calendar.MONTH));
	}
	
	public DefaultCalculationPeriod(int year,int period) {
		this.year = year;
		this.period = period;
	}
	
	public DefaultCalculationPeriod(int year,int period,PeriodType type) {
		this.year = year;
		this.period = period;
		this.type = type;
	}

	
	/**
	 * Swaps the arguments so the ordering is ascending: (2015,0).compareTo((2014,11)) gives 1,
	 * because 2014 is the earlier year.
	 */
	@Override
	public int compareTo(CalculationPeriod o) {
		return DateFunctions.comparePeriod(o,this);
	}


	/* (non-Javadoc)
	 * @see eu.dorridex.earth.client.date.CalculationPeriod#getPeriod()
	 */
	@Override
	public int getPeriod() {
		return period;
	}

	/**
	 * @return the type
	 */
	public PeriodType getType() {
		return type;
	}



	/* (non-Javadoc)
	 * @see eu.dorridex.earth.client.date.CalculationPeriod#getYear()
	 */
	@Override
	public int getYear() {
		return year;
	}

	/**
	 * @param period the period to set
	 */
	public void setPeriod(int period) {
		this.period = period;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(PeriodType type) {
		this.type = type;
	}

	/**
	 * @param year the year to set
	 */
	public void setYear(int year) {
		this.year = year;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "DefaultCalculationPeriod [year=" + year + ", period=" + period
				+ ", type=" + type + "]";
	}
	
	/**
	 * True when other is later than this period.
	 */
	public boolean before(CalculationPeriod other) {
		if(other.getYear()>year) {
			return true;
		}
		if(other.getYear()==year && other.getPeriod()> period) {
			return true;
		}
		return false;
	}
	
	/**
	 * Ignores type, as compareTo does.
	 */
	public boolean samePeriod(CalculationPeriod other) {
		if(other.getYear()==year && other.getPeriod()== period) {
			return true;
		} 
		return false;
	}



}
