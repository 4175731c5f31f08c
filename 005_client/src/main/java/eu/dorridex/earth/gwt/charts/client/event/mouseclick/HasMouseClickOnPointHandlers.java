/*
 * Source that can register handlers for click-on-point events and returns a registration that can
 * later remove them.
 */
package eu.dorridex.earth.gwt.charts.client.event.mouseclick;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public interface HasMouseClickOnPointHandlers<T> extends HasHandlers
{
  public HandlerRegistration addMouseClickOnPointHandler(MouseClickOnPointHandler<T> handler);
}
