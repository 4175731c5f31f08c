package eu.dorridex.earth.gwt.client.date.horizontal;

import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Widget;

public class ExtendedHorizontalAbsolutePanel<T,M> extends AbsolutePanel {

	private BaseHorizontalRowPanel<T,M> parent = null;

	public ExtendedHorizontalAbsolutePanel(final BaseHorizontalRowPanel<T,M> newParent) {
		super();

		this.parent = newParent;
	}

	/**
	 * This method is used by the BaseRowPanel to add a widget to the Panel and
	 * not trigger a recalculation of the blocking.
	 */
	public void addNormal(final Widget w, final int left, final int top) {
		super.add(w, left, top);
	}

	/**
	 * When a widget of type DayField is added to the BaseRowItemPanel it
	 * triggers a recalculation of the blocking ( so conflicting events are not
	 * posible )
	 */
	@Override
	public void add(final Widget w, final int left, final int top) {

		// Only a HorizontalDayField in a HorizontalItemRow is registered. That happens and the row
		// is repainted before super.add attaches the widget.
		if ((this.parent instanceof HorizontalItemRow) &&
				(w instanceof HorizontalDayField<?,?>)) {
			final HorizontalItemRow<T,M> real = (HorizontalItemRow<T,M>) this.parent;

			final HorizontalDayField<T,M> realField = (HorizontalDayField<T,M>) w;

			real.addEvent(realField);

			real.repaint();
		}

		super.add(w, left, top);
	}

	/**
	 * Counterpart of addNormal: detaches without unregistering the event from the row.
	 */
	public boolean removeNormal(final Widget w) {
		return super.remove(w);
	}

	/**
	 * When a widget of type DayField is removed to the BaseRowItemPanel it
	 * triggers a recalculation of the blocking ( so the current events can
	 * expand their width )
	 */
	@Override
	public boolean remove(final Widget w) {
		// The widget is detached first. The event is then unregistered by its value, and the row
		// is repainted so the remaining events can widen.
		final boolean res = super.remove(w);

		if ((this.parent instanceof HorizontalItemRow) &&
				(w instanceof HorizontalDayField<?,?>)) {
			final HorizontalItemRow<T,M> real = (HorizontalItemRow<T,M>) this.parent;

			final HorizontalDayField<T,M> realField = (HorizontalDayField<T,M>) w;

			real.removeEvent(realField.getValue());

			real.repaint();
		}

		return res;
	}

}
