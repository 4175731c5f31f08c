package eu.dorridex.earth.gwt.client.date.horizontal;

import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * 
 * @param <T>
 *            the "longed lived" event that will be stored in the data store
 */
public abstract class BaseHorizontalRowPanel<T,M> extends FocusPanel {

	protected HorizontalDateRenderer<T,M> renderer;

	protected int startHour = 0;

	protected int endHour = 24;

	private ExtendedHorizontalAbsolutePanel<T,M> body = null;

	public BaseHorizontalRowPanel(final HorizontalDateRenderer<T,M> newRenderer) {
		this.renderer = newRenderer;

		this.body = new ExtendedHorizontalAbsolutePanel<T,M>(this);

		this.setWidget(this.body);

		body.setStyleName("ftrgwtdate-dateDayFull");

		// Start and end hours are read once here; later changes in the renderer are not seen by
		// this panel.
		this.startHour = this.renderer.getStartHour();

		this.endHour = this.renderer.getEndHour();
	}

	public HorizontalDateRenderer<T,M> getRenderer() {
		return renderer;
	}

	/**
	 * The current full day is how ever many hours the panel is showing time *
	 * interval times per hour
	 */
	protected int getDailyIntervals() {
		// For example, hours 8 to 18 at 4 intervals per hour give 40 intervals. If start equals
		// end, the result is 0.
		return ((this.endHour - this.startHour) * this.renderer
				.getIntervalsPerHour());
	}

	/**
	 * Used by the extended panel to delegate the event ( and to ensure the
	 * event can be removed )
	 */
	public boolean removeFromBody(final Widget w) {
		return this.body.removeNormal(w);
	}

	/**
	 * Goes through addNormal, so adding here never triggers the blocking recalculation that
	 * body.add does.
	 */
	public void add(final Widget w, final int left, final int top) {
		body.addNormal(w, left, top);
	}

	/**
	 * Widgets added straight to this body use its overridden add and trigger the row's blocking
	 * recalculation.
	 */
	public AbsolutePanel getBody() {
		return this.body;
	}

}
