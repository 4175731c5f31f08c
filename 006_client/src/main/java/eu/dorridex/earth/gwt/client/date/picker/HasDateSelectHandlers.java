/*
 * Lets a widget accept date selection listeners. The implementations shown register them under the
 * shared event type.
 */
package eu.dorridex.earth.gwt.client.date.picker;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public interface HasDateSelectHandlers extends HasHandlers
{
	HandlerRegistration addDateSelectEventHandler(DateSelectListener handler);
}
