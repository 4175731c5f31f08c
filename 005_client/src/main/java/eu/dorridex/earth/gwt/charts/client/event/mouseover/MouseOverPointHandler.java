/*
 * Receives mouse-over-point events; dispatch passes each event to onMouseOverPointEvent.
 */
package eu.dorridex.earth.gwt.charts.client.event.mouseover;

import com.google.gwt.event.shared.EventHandler;

public interface MouseOverPointHandler<T> extends EventHandler
{
  public void onMouseOverPointEvent(MouseOverPointEvent<T> event);
}
