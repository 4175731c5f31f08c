package eu.dorridex.earth.gwt.client.date.horizontal;

import com.google.gwt.user.client.rpc.AsyncCallback;

import eu.dorridex.earth.gwt.client.date.DateEvent;

/**
 * 
 * @param <T>
 *            the "longed lived" event that will be stored in the data store
 */
public abstract class EeEventCallBackHandler<T, M> implements
		AsyncCallback<Void> {

	private HorizontalViewPanelNoDays<T, M> view = null;

	private T data = null;

	public EeEventCallBackHandler(final HorizontalViewPanelNoDays<T, M> view,
			final T theData) {
		this.view = view;

		data = theData;
	}

	public T getData() {
		return data;
	}

	public HorizontalViewPanelNoDays<T, M> getView() {
		return view;
	}

	/**
	 * Gives the given action for the handled data to the view
	 */
	public void notifyOfChange(final DateEvent.DateEventActions action,
			final boolean reload) {
		// Reports this handler's own data rather than any callback result. The reload flag is
		// passed on unchanged.
		this.view.notifyReady(action, this.data, reload);
	}
}
