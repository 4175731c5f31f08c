/*
 * Callback that DateSelectEvent dispatch invokes on each registered listener.
 */
package eu.dorridex.earth.gwt.client.date.picker;

import com.google.gwt.event.shared.EventHandler;

public interface DateSelectListener extends EventHandler
{
	public void handleDateSelectEvent(final DateSelectEvent newEvent);
}
