package eu.dorridex.earth.gwt.client.date.horizontal;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * Renders the interval time for the given hour, repaint is a no op
 * <p>
 * Interval increments are from startHour to endHour of the given renderer
 * </p>
 * <p>
 * The width for each hour is given based on the width of the interval width
 * times the amount of hour intervals. IE if the interval width is 15 and the
 * amount of hour intervals is 4, then the width of each hour is 60
 * </p>
 */
public class HorizontalHourPanel<T, M> extends BaseHorizontalRowPanel<T, M> {

	public HorizontalHourPanel(
			final HorizontalDateRenderer<T, M> renderer,
			final boolean useCss) {
		super(renderer);

		if (useCss) {
			this.setStyleName("ftrgwtdate-hourPanel");
		} else {
			this.setStyleName("ftrgwtdate-hourPanelNoBackground");
		}

		// Despite the name, this is the horizontal width of one hour: 4 intervals × 15px = 60px.
		// Each hour column starts at the next multiple of it.
		final int hourHeight = renderer.getIntervalsPerHour() * renderer.getIntervalWidth();

		// Integer division: 4 intervals per hour give 15 minutes, and 7 would give 8 with the
		// remainder lost. Zero intervals per hour throws ArithmeticException.
		final int intervalMinutes = 60 / renderer.getIntervalsPerHour();

		int x = 0;

		for (int hour = this.startHour; hour < this.endHour; hour++) {

			final VerticalPanel drow = new VerticalPanel();

			drow.setStyleName("ftrgwtdate-hour-noborder");

			drow.setSize("30px", renderer.getRowHeight() + "px");

			int displayHour = hour;

			String displaySuffix = "";

			// 12-hour mode: hour 0 shows as 12 AM, 12 as 12 PM, and 13 as 1 PM.
			if (!renderer.show24HourClock()) {

				if (hour < 12) {
					displaySuffix = " AM";
				} else {
					displaySuffix = " PM";
				}

				if (hour == 0) {
					displayHour = 12;
				} else if (hour > 12) {
					displayHour = hour - 12;
				}
			}

			// Shows one label per hour, or one per interval when interval times are on (8:00,
			// 8:15, 8:30, 8:45).
			for (int interval = 0; interval < (renderer
					.showIntervalTimes() ? renderer.getIntervalsPerHour()
					: 1); interval++) {

				final int minute = (interval * intervalMinutes);

				final String displayMinute = (minute < 10) ? "0" + minute : ""
						+ minute;

				final Label label = new Label(displayHour + ":"
						+ displayMinute + displaySuffix);

				label.setStyleName("ftrgwtdate-hourLabel");

				drow.add(label);
			}

			// The base add goes through addNormal, so hour labels never trigger a blocking
			// recalculation.
			add(drow, x, 0);

			x = x + hourHeight;
		}
	}

	/**
	 * Hour panel hours do not change, so this is a no op
	 */
	public void repaint() {

	}

}
