/*
 * Lays out a week-view header row. init resets a pixel dock, adds an optional west spacer matching
 * the hour panel's width and a 16px east spacer, then puts a percent dock in the centre for
 * addColumn to fill with day headers, so init must run first.
 */
package eu.dorridex.earth.gwt.client.date;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.ResizeComposite;

import eu.dorridex.earth.gwt.client.date.week.DayHeader;
import eu.dorridex.earth.gwt.client.date.week.staend.HourPanel;

public class WeekLabels<T> extends ResizeComposite {

	private DockLayoutPanel main_labels = new DockLayoutPanel(Style.Unit.PX);

	private DockLayoutPanel main_header_labels_days = new DockLayoutPanel(
			Style.Unit.PCT);

	public WeekLabels() {
		initWidget(main_labels);

		main_labels.setStyleName("ftrgwtdate-weekHeader");

		main_labels.addStyleName("ftrgwtdate-header");
	}

	public void init(HourPanel<T> hour) {
		main_labels.clear();

		if (null != hour) {
			main_labels.addWest(new HTML("&nbsp;"), hour.getPrefferedWitdhInt());
		}

		main_labels.addEast(new HTML("&nbsp;"), 16.0);

		main_labels.add(main_header_labels_days);

		main_header_labels_days.clear();
	}

	public void addColumn(DayHeader<T> label, int index, int daysShown,
			double colWideProcent) {

		// Every column but the last docks west at colWideProcent percent, and the last one is
		// added as the centre and takes what remains, so columns must arrive in index order.
		if (index == (daysShown - 1)) {
			main_header_labels_days.add(label);
		} else {
			main_header_labels_days.addWest(label, colWideProcent);
		}
	}
}
