package eu.dorridex.earth.gwt.client.date.horizontal;

import com.allen_sauer.gwt.dnd.client.util.Location;
import com.allen_sauer.gwt.dnd.client.util.WidgetLocation;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.date.EventPanel;

/**
 * This widget displays its internal data in the given dataWidget and places a
 * drag handle at the east end ( when the event is draggable ) which allows the
 * user to resize the horizontal span of the field.
 */
public abstract class HorizontalDayField<T, M> extends EventPanel<T> {

	/**
	 * Pairs a direction bit mask with its short letters. The constructor is private, so only the
	 * constants below exist.
	 */
	public static class DirectionConstant {

		public final int directionBits;

		public final String directionLetters;

		private DirectionConstant(final int newDirectionBits,
				final String newDirectionLetters) {
			this.directionBits = newDirectionBits;

			this.directionLetters = newDirectionLetters;
		}
	}

	/**
	 * Direction bit for defining a widget dragged to move or resize in an easterly
	 * direction.
	 */
	public static final int DIRECTION_EAST = 1;

	/**
	 * Direction bit for defining a widget dragged to move or resize in a
	 * northerly direction.
	 */
	public static final int DIRECTION_NORTH = 1 << 1;

	/**
	 * Direction bit for defining a widget dragged to move or resize in a
	 * southerly direction.
	 */
	public static final int DIRECTION_SOUTH = 1 << 2;

	/**
	 * Direction bit for defining a widget dragged to move or resize in a
	 * westerly direction.
	 */
	public static final int DIRECTION_WEST = 1 << 3;

	/**
	 * Combined directions OR their bits together; for example NORTH_EAST is 2 | 1 = 3. The resize
	 * controller acts only on the EAST bit.
	 */
	public static final DirectionConstant EAST = new DirectionConstant(
			DIRECTION_EAST, "e");

	public static final DirectionConstant NORTH = new DirectionConstant(
			DIRECTION_NORTH, "n");

	public static final DirectionConstant NORTH_EAST = new DirectionConstant(
			DIRECTION_NORTH | DIRECTION_EAST, "ne");

	public static final DirectionConstant NORTH_WEST = new DirectionConstant(
			DIRECTION_NORTH | DIRECTION_WEST, "nw");

	public static final DirectionConstant SOUTH = new DirectionConstant(
			DIRECTION_SOUTH, "s");

	public static final DirectionConstant SOUTH_EAST = new DirectionConstant(
			DIRECTION_SOUTH | DIRECTION_EAST, "se");

	public static final DirectionConstant SOUTH_WEST = new DirectionConstant(
			DIRECTION_SOUTH | DIRECTION_WEST, "sw");

	public static final DirectionConstant WEST = new DirectionConstant(
			DIRECTION_WEST, "w");

	/**
	 * May be set before or after setWidgetInsizeResize; both paths register the east handle with
	 * it.
	 */
	private HorizontalItemResizeDragController<T, M> resizeDragController;

	private Widget eastWidget = null;

	protected Widget dataWidget = null;

	private HorizontalPanel holder = new HorizontalPanel();

	private HorizontalDateRenderer<T, M> horizontalDateRenderer = null;

	public HorizontalDayField(final HorizontalDateRenderer<T, M> newRenderer,
			final T data) {
		super(newRenderer, data);

		this.horizontalDateRenderer = newRenderer;

		this.setWidget(this.holder);

		holder.setSpacing(0);
	}

	private int width = 60;

	public int getWidth() {
		return width;
	}

	@Override
	public void setWidth(final int newWidth) {
		// Widths of 20px or less are ignored and the previous width is kept. Sizes are still
		// reapplied, and dataWidget must already exist because it is used without a null check.
		// When draggable, 20px is kept for the handle: a width of 100 leaves 80 for the data.
		if (newWidth > 20) {
			this.width = newWidth;
		}

		holder.setWidth(width + "px");

		if (isDraggable()) {
			dataWidget.setWidth((width - 20) + "px");
		} else {
			dataWidget.setWidth(width + "px");
		}
	}

	public void setResizeDragController(
			final HorizontalItemResizeDragController<T, M> newResizeController) {
		this.resizeDragController = newResizeController;

		// Registers the handle only when both it and the controller exist. If the controller came
		// first, setWidgetInsizeResize does the registration instead.
		if ((null != this.eastWidget) && (null != this.resizeDragController)
				&& isDraggable()) {
			this.resizeDragController.makeDraggable(this.eastWidget,
					direction);
		}
	}

	/**
	 * Like every field initializer, this runs before the constructor body, so it is set before any
	 * method can use it.
	 */
	private DirectionConstant direction = HorizontalDayField.EAST;

	/**
	 * Lays out the title, the wrapped content, and then the drag handle if the field is draggable.
	 * Each call appends to holder again rather than replacing what is there.
	 */
	protected void setWidgetInsizeResize(final Widget title,
			final Widget newPanel) {

		final SimplePanel wrap = new SimplePanel();

		wrap.setWidget(newPanel);

		wrap.setStyleName("ftrgwtdate-HorItemCenterPanel");

		this.dataWidget = wrap;

		// With no event style name set, the default panel style is used.
		if (super.getEventStyleName() == null) {
			holder.setStyleName("ftrgwtdate-HorItemPanel");
		} else {
			holder.setStyleName(getEventStyleName());
		}

		if (null != title) {
			holder.add(title);
			holder.setCellVerticalAlignment(title, VerticalPanel.ALIGN_TOP);
		}

		if (null != this.dataWidget) {
			holder.add(this.dataWidget);

			// add the drag end only if the current event should be draggable

			if (isDraggable()) {
				eastWidget = new FocusPanel();

				if (resizeDragController != null)
					resizeDragController.makeDraggable(eastWidget, direction);

				// The east handle is 2px by 8px and sits centred in its cell.
				eastWidget.setSize("2px", "8px");

				eastWidget.addStyleName("eastDrag");

				holder.add(eastWidget);

				holder.setCellHorizontalAlignment(eastWidget,
						VerticalPanel.ALIGN_CENTER);

				holder.setCellVerticalAlignment(eastWidget,
						VerticalPanel.ALIGN_MIDDLE);
			}

			holder.setCellVerticalAlignment(this.dataWidget,
					VerticalPanel.ALIGN_MIDDLE);
		}
	}

	@Override
	public void setEventStyleName(String newStyleName) {
		super.setEventStyleName(newStyleName);

		// setStyleName replaces every style, so "eastDrag" has to be added again to the handle.
		holder.setStyleName(getEventStyleName());

		if (this.dataWidget != null) {
			this.dataWidget.setStyleName(getEventStyleName());
		}

		if (eastWidget != null) {
			eastWidget.setStyleName(getEventStyleName());

			eastWidget.addStyleName("eastDrag");
		}
	}

	/**
	 * Applies the given color to the background of every element in this panel
	 * 
	 * @param newColor
	 */
	public void setBackGroundColor(final String newColor) {
		getElement().getStyle().setBackgroundColor(newColor);

		holder.getElement().getStyle().setBackgroundColor(newColor);

		if (null != this.dataWidget) {
			this.dataWidget.getElement().getStyle()
					.setBackgroundColor(newColor);
		}

		if (null != this.eastWidget) {
			this.eastWidget.getElement().getStyle()
					.setBackgroundColor(newColor);
		}
	}

	/**
	 * Applies the given color to the foreground of every element in this panel
	 * 
	 * @param newColor
	 */
	public void setForeGroundColor(final String newColor) {

		getElement().getStyle().setColor(newColor);

		holder.getElement().getStyle().setColor(newColor);

		if (null != this.dataWidget) {
			this.dataWidget.getElement().getStyle().setColor(newColor);
		}

		if (null != this.eastWidget) {
			this.eastWidget.getElement().getStyle().setColor(newColor);
		}
	}

	@Override
	public abstract Widget getDraggableItem();

	private int contentHeight = 15;

	@Override
	public int getContentHeight() {
		return this.contentHeight;
	}

	/**
	 * Sizes the panel to the renderer's row height and stores the given
	 * content height
	 * 
	 * @param height
	 */
	@Override
	public void setContentHeight(final int height) {

		// The panel height comes from the renderer, not from the argument; the argument is only
		// stored. With a row height of 22, the panel is 22px and the data widget 24px.
		super.setHeight(this.horizontalDateRenderer.getRowHeight() + "px");

		if (null != this.dataWidget) {
			this.dataWidget
					.setHeight((this.horizontalDateRenderer.getRowHeight() + 2)
							+ "px");
		}

		this.contentHeight = height;

		if (null != this.dataWidget) {
			this.dataWidget.setVisible(true);
		}
	}

	/**
	 * Moves this field within its enclosing absolute panel by the given offsets
	 * 
	 * @param right
	 * @param down
	 */
	public void moveBy(final int right, final int down) {
		// The field must sit inside some AbsolutePanel; otherwise parent is null and
		// setWidgetPosition fails.
		final AbsolutePanel parent = getSizerPanel(this);

		final Location location = new WidgetLocation(this, parent);

		// For example, a field at (30, 4) moved by (15, 0) ends up at (45, 4).
		final int left = location.getLeft() + right;
		final int top = location.getTop() + down;

		parent.setWidgetPosition(this, left, top);
	}

	/**
	 * Determines the panel that will be the parent of the given widget.
	 * 
	 * @param current
	 *            the widget whose enclosing absolute panel will be returned
	 * @return the sizer panel
	 */
	private AbsolutePanel getSizerPanel(final Widget current) {
		// Walks up the ancestors to the nearest AbsolutePanel, or returns null at the top.
		final Widget parent = current.getParent();

		if (parent instanceof AbsolutePanel) {
			return (AbsolutePanel) parent;
		} else if (parent != null) {
			return getSizerPanel(parent);
		}

		return null;
	}

}
