/*
 * Callbacks asked once for each day cell: whether it is enabled, plus an extra bottom widget,
 * style and tooltip. A null widget, style or title adds nothing.
 */
package eu.dorridex.earth.gwt.client.date.picker;

import com.google.gwt.user.client.ui.Widget;

import java.util.Date;

public interface DatePickerRenderer
{
	public boolean isEnabled(final Date date,DatePickerMonthPanelDayPanel panel);
	
	public Widget getBottomWidget(final Date d);
	
	public String getExtraStyle(Date d);
	
	public String getTitle(Date d);
}
