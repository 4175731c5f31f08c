/*
 * Source that can register mouse-over-point handlers and returns a registration that can later
 * remove them.
 */
package eu.dorridex.earth.gwt.charts.client.event.mouseover;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public interface HasMouseOverPointHandlers<T> extends HasHandlers
{
  public HandlerRegistration addMouseOverPointHandler(MouseOverPointHandler<T> handler);
}
