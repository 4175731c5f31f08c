/*
 * Identifies a period by its year and a period number, comparable with other periods.
 */
package eu.dorridex.earth.client.date;

public interface CalculationPeriod extends Comparable<CalculationPeriod> {

	public int getPeriod();
	
	public int getYear();
	
}
