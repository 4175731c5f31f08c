/*
 * Holds the two kinds of mouse-over event, In and Out, that MouseOverPointEvent carries.
 */
package eu.dorridex.earth.gwt.charts.client.event.mouseover;

public enum MouseOverPointEventType
{
  In, Out
}
