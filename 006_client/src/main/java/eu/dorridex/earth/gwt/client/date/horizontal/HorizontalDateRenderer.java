package eu.dorridex.earth.gwt.client.date.horizontal;

import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.date.DateEventListener;
import eu.dorridex.earth.gwt.client.date.EventPanel;
import eu.dorridex.earth.gwt.client.date.HorizontalDateCalculatorRenderer;
import eu.dorridex.earth.gwt.client.date.UniversalDateRenderer;

import java.util.Date;

/**
 * 
 * @param <T>
 *            the "longed lived" event that will be stored in the data store
 */
public interface HorizontalDateRenderer<T, M> extends
		HorizontalDateCalculatorRenderer, UniversalDateRenderer<T> {

	/**
	 * The height that will be used for the drawing a row ( this bases the
	 * height, single row events will be this height )
	 */
	public int getRowHeight();

	/**
	 * Returns the panel that depicts the master label and is used to remove
	 * events for that master
	 */
	public Widget getLabelForMaster(M master);

	/**
	 * Returns if the two masters are equal
	 */
	public boolean isSameMaster(M master, M otherMaster);

	/**
	 * Checks if the given master serie is part of the given event instance
	 */
	public boolean isMaster(M master, T instance);

	/**
	 * Files an asynchronous callback to locate the master
	 */
	public void getMaster(HorizontalViewPanelNoDays<T, M> view, T instance);

	/**
	 * Files an asynchronous callback to locate all the events for the given
	 * view in a certain time range
	 */
	public void getEventsForRange(HorizontalViewPanelNoDays<T, M> view);

	/**
	 * Creates a handler that can be used when adding an event
	 */
	public HorizontalAddCallBackHandler<T, M> createAddHandler(
			HorizontalViewPanelNoDays<T, M> view, T theData);

	/**
	 * Creates a handler that can be used when updating an event
	 */
	public HorizontalUpdateCallBackHandler<T, M> createUpdateHandler(
			HorizontalViewPanelNoDays<T, M> view, T theData);

	/**
	 * Creates a handler that can be used when removing an event
	 */
	public HorizontalRemoveCallBackHandler<T, M> createRemoveHandler(
			HorizontalViewPanelNoDays<T, M> view, T theData);

	/**
	 * Uses the given handler to add to the server the given instance
	 */
	public void addEvent(HorizontalAddCallBackHandler<T, M> theData);

	/**
	 * Uses the given handler to update on the server the given instance
	 */
	public void updateEvent(HorizontalUpdateCallBackHandler<T, M> theData);

	/**
	 * Uses the given handler to remove from the server the given instance
	 */
	public void removeEvent(HorizontalRemoveCallBackHandler<T, M> theData);

	/**
	 * Creates a new event for the master starting at the given time and ending at the given end.
	 * The listener is passed along with the request.
	 */
	public void createNewAfterClick(M master, Date start, Date end,
			DateEventListener<T> listener);

	/**
	 * Same as the variant above, but with only a start time.
	 */
	public void createNewAfterClick(M master, Date start,
			DateEventListener<T> listener);

	/**
	 * Edits existing data for the given master; the listener is passed along as for creation.
	 */
	public void editAfterClick(M master, T data,
			DateEventListener<T> listener);

	/**
	 * Creates the widget used be display the given events information. When
	 * click on the widget is given, the given data is used for editing
	 */
	public EventPanel<T> createPanel(T data);
}
