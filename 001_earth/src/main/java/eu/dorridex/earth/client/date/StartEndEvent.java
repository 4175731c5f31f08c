/*
 * Exposes an event's start and end times as DateNoTimeZone values.
 */
package eu.dorridex.earth.client.date;

public interface StartEndEvent {

    public DateNoTimeZone getEndTime();

    public DateNoTimeZone getStartTime();

}
