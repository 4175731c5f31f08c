/*
 * Receives click-on-point events; dispatch passes each event to onMouseClickOnPointEvent.
 */
package eu.dorridex.earth.gwt.charts.client.event.mouseclick;

import com.google.gwt.event.shared.EventHandler;

public interface MouseClickOnPointHandler<T> extends EventHandler
{
  public void onMouseClickOnPointEvent(MouseClickOnPointEvent<T> event);
}
