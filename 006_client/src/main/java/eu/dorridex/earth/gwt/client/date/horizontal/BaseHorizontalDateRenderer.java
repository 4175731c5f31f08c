package eu.dorridex.earth.gwt.client.date.horizontal;

/**
 * Helper class for implementing a horizontal date renderer. It provides decent
 * default values for all the renderer activities and three editing handlers
 */
public abstract class BaseHorizontalDateRenderer<T, M> implements
		HorizontalDateRenderer<T, M> {

	/**
	 * Returns 15
	 */
	@Override
	public int getIntervalWidth() {
		// 15px per interval at 4 intervals per hour gives 60px per hour.
		return 15;
	}

	/**
	 * Returns 4
	 */
	@Override
	public int getIntervalsPerHour() {
		return 4;
	}

	/**
	 * @return true
	 */
	@Override
	public boolean show24HourClock() {
		return true;
	}

	/**
	 * @return false
	 */
	@Override
	public boolean showIntervalTimes() {
		return false;
	}

	/**
	 * @return 22
	 */
	@Override
	public int getRowHeight() {
		return 22;
	}

	/**
	 * Each handler keeps the view and data, so the result of the server call can be reported back
	 * to that view for that event.
	 */
	@Override
	public HorizontalAddCallBackHandler<T, M> createAddHandler(
			final HorizontalViewPanelNoDays<T, M> view, final T theData) {
		return new HorizontalAddCallBackHandler<T, M>(view, theData);
	}

	@Override
	public HorizontalUpdateCallBackHandler<T, M> createUpdateHandler(
			final HorizontalViewPanelNoDays<T, M> view, final T theData) {
		return new HorizontalUpdateCallBackHandler<T, M>(view, theData);
	}

	@Override
	public HorizontalRemoveCallBackHandler<T, M> createRemoveHandler(
			final HorizontalViewPanelNoDays<T, M> view, final T theData) {
		return new HorizontalRemoveCallBackHandler<T, M>(view, theData);
	}

}
