package eu.dorridex.earth.gwt.client.date.horizontal;

import com.google.gwt.user.client.rpc.AsyncCallback;

import eu.dorridex.earth.gwt.client.date.DateEvent;

/**
 * 
 * @param <T>
 *            the "longed lived" event that will be stored in the data store
 */
public class HorizontalAddCallBackHandler<T, M> implements AsyncCallback<T> {

	private HorizontalViewPanelNoDays<T, M> view = null;

	private T data = null;

	public HorizontalAddCallBackHandler(
			final HorizontalViewPanelNoDays<T, M> view, final T theData) {
		this.view = view;

		this.data = theData;
	}

	public T getData() {
		return this.data;
	}

	public HorizontalViewPanelNoDays<T, M> getView() {
		return this.view;
	}

	/**
	 * Builds a FAILED type event and gives it to the view
	 */
	public void sendFailureEvent() {
		// On failure the view is asked to reload; on success it is not.
		this.view.notifyReady(DateEvent.DateEventActions.ADD_FAILED, this.data, true);
	}

	@Override
	public void onFailure(final Throwable caught) {
		this.sendFailureEvent();
	}

	@Override
	public void onSuccess(T result) {
		// The server result is ignored; the view gets the data this handler was created with.
		this.view.notifyReady(DateEvent.DateEventActions.ADD_DONE, this.data, false);
	}

}
