/*
 * Read-only view of a range bounded by from and until dates.
 */
package eu.dorridex.earth.client.date;

public interface Period {

    public DateNoTimeZone getFrom();

    public DateNoTimeZone getUntil();

}
