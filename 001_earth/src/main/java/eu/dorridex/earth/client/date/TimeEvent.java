/*
 * An event with a numeric id whose start and end times can be reassigned.
 */
package eu.dorridex.earth.client.date;

public interface TimeEvent extends StartEndEvent, HasStartAndEnd {

    public long getId();

    public void setEndTime(DateNoTimeZone endTime);

    public void setStartTime(DateNoTimeZone startTime);

}
