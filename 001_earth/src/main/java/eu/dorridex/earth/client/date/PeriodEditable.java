/*
 * Adds setters for the from and until bounds of a Period.
 */
package eu.dorridex.earth.client.date;

public interface PeriodEditable extends Period {

    public abstract void setFrom(DateNoTimeZone from);

    public abstract void setUntil(DateNoTimeZone until);

}
