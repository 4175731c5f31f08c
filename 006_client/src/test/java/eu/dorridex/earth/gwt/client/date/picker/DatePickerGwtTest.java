/*
 * Browser tests of the date picker dialog and the month navigator, plus a widget supplied by the
 * caller that fires its own date selections. A shared renderer disables every 15th and titles each
 * day with its yyyy-MM-dd text, and dayLabel relies on that title to find a day's element.
 * Selections reach the events list through addDateSelectEventHandler. The assertions then check
 * those events, the selected date, the shown date range and the CSS classes that withStyle
 * collects.
 */
package eu.dorridex.earth.gwt.client.date.picker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

public class DatePickerGwtTest extends GWTTestCase {

	/**
	 * yyyy-MM-dd is used both to parse the inputs and to compare results as text.
	 */
	private static DateTimeFormat day() {
		return DateTimeFormat.getFormat("yyyy-MM-dd");
	}

	private final List<DateSelectEvent> events = new ArrayList<DateSelectEvent>();

	/** Disables every 15th. */
	private final DatePickerRenderer renderer = new DatePickerRenderer() {
		// Checks only the formatted suffix, so the 15th of every month and year is disabled.
		public boolean isEnabled(Date date, DatePickerMonthPanelDayPanel panel) {
			return !day().format(date).endsWith("-15");
		}

		public Widget getBottomWidget(Date d) {
			return null;
		}

		public String getExtraStyle(Date d) {
			return null;
		}

		public String getTitle(Date d) {
			return day().format(d);
		}
	};

	/** A widget of the caller's that picks a date of its own. */
	static class Shortcut extends Composite implements HasDateSelectHandlers {
		Shortcut() {
			initWidget(new Label("next year"));
		}

		public HandlerRegistration addDateSelectEventHandler(DateSelectListener handler) {
			return addHandler(handler, DateSelectEvent.getType());
		}
	}

	@Override
	public String getModuleName() {
		return "eu.dorridex.earth.gwt.Date";
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
	}

	/**
	 * Walks every descendant of the root element in document order and keeps those carrying the
	 * class. The root element itself is not checked, because getElementsByTagName returns only
	 * descendants.
	 */
	private static List<Element> withStyle(Widget root, String style) {
		List<Element> found = new ArrayList<Element>();
		NodeList<Element> all = root.getElement().getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			if (all.getItem(i).hasClassName(style)) {
				found.add(all.getItem(i));
			}
		}
		return found;
	}

	/**
	 * Returns the first label whose title equals the given date text, or null if none matches.
	 * Callers click the result directly, so a missing day would fail with an exception.
	 */
	private static Element dayLabel(Widget root, String title) {
		for (Element label : withStyle(root, "gwt-Label")) {
			if (title.equals(label.getTitle())) {
				return label;
			}
		}
		return null;
	}

	private static void click(Element element) {
		element.dispatchEvent(Document.get().createClickEvent(1, 0, 0, 0, 0, false, false, false, false));
	}

	public void testDialogSelectsADayAndHides() {
		DatePickerDialog dialog = new DatePickerDialog(renderer);
		dialog.addDateSelectEventHandler(events::add);
		dialog.setSelectedDate(day().parse("2024-03-10"));
		// The dialog is shown without an anchor widget.
		dialog.show(null);
		assertTrue(dialog.isShowing());
		List<Element> selected = withStyle(dialog, "ftrgwtdatepicker-day-selected");
		assertEquals(1, selected.size());
		assertEquals("10", selected.get(0).getInnerText().trim());

		// Clicking a disabled day must fire nothing and leave the dialog open.
		click(dayLabel(dialog, "2024-03-15"));
		assertTrue(events.isEmpty());
		assertTrue(dialog.isShowing());
		assertTrue(dayLabel(dialog, "2024-03-15").hasClassName("ftrgwtdatepicker-day-disabled"));

		// An enabled day fires SELECT_DAY with that date and hides the dialog.
		click(dayLabel(dialog, "2024-03-20"));
		assertEquals(1, events.size());
		assertEquals(DateSelectEvent.DateSelectEventActions.SELECT_DAY, events.get(0).getCommand());
		assertEquals("2024-03-20", day().format(events.get(0).getDate()));
		assertFalse(dialog.isShowing());
	}

	public void testNavigatorMonthsShownDatesAndStyles() {
		DatePickerMonthNavigator navigator = new DatePickerMonthNavigator(renderer);
		navigator.addDateSelectEventHandler(events::add);
		RootPanel.get().add(navigator);
		// For 31 Jan 2024 the grid starts on Monday 25 Dec 2023. getLastDateShow is 49 days later,
		// which matches the 14 weekend cells, two per week.
		navigator.setSelectedDate(day().parse("2024-01-31"));
		assertEquals("2023-12-25", day().format(navigator.getFirstDateShow()));
		assertEquals("2024-02-12", day().format(navigator.getLastDateShow()));
		assertEquals(14, withStyle(navigator, "ftrgwtdatepicker-day-weekend").size());

		// The second image button moves to the next month, and the first (clicked below) moves to
		// the previous one.
		Element next = withStyle(navigator, "ftrgwtdatepicker-image-button").get(1);
		click(next);
		// Moving from 31 Jan lands on 29 Feb, so the day is cut to the last day of the shorter
		// month (2024 is a leap year).
		assertEquals("2024-02-29", day().format(navigator.getSelected()));
		assertEquals(DateSelectEvent.DateSelectEventActions.NAVIGATE_MONTH, events.get(0).getCommand());
		assertTrue(navigator.getElement().getInnerText().contains("February 2024"));
		assertEquals("2024-01-29", day().format(navigator.getFirstDateShow()));
		assertEquals("2024-03-18", day().format(navigator.getLastDateShow()));
		click(withStyle(navigator, "ftrgwtdatepicker-image-button").get(0));
		// Going back from 29 Feb keeps day 29 and lands on 29 Jan.
		assertEquals("2024-01-29", day().format(navigator.getSelected()));

		Date today = new Date();
		navigator.setSelectedDate(today);
		// Exactly one cell carries the today style, and it shows today's day of the month.
		List<Element> todays = withStyle(navigator, "ftrgwtdatepicker-day-today");
		assertEquals(1, todays.size());
		assertEquals(DateTimeFormat.getFormat("d").format(today), todays.get(0).getInnerText().trim());
	}

	public void testAWidgetAddedToThePickerPassesItsDatesOn() {
		DatePickerMonthNavigator navigator = new DatePickerMonthNavigator(renderer);
		navigator.addDateSelectEventHandler(events::add);
		Shortcut shortcut = new Shortcut();
		// A date fired by the added widget reaches the navigator's own handlers and moves the
		// navigator to that date's month.
		navigator.addWidgetToPicker(shortcut);
		RootPanel.get().add(navigator);
		DateSelectEvent.fire(shortcut, day().parse("2025-06-01"));
		assertEquals(1, events.size());
		assertEquals("2025-06-01", day().format(events.get(0).getDate()));
		assertEquals("2025-06-01", day().format(navigator.getSelected()));
		assertTrue(navigator.getElement().getInnerText().contains("June 2025"));
	}
}
