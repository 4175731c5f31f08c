/*
 * Identifies a month by its year and month number.
 */
package eu.dorridex.earth.client.date;

public interface MonthPeriod {

	
	public int getYear();
	
	public int getMonth();
	
	
}
