/*
 * Gives access to a start time and an end time as HourMinute values.
 */
package eu.dorridex.earth.client.date;

public interface HasStartAndEnd {

	public HourMinute retrieveStart();
    
	public HourMinute retrieveEnd();

}
