/*
 * On each renderData the series copies its items, sorts the copy with PointSorter, converts each
 * item to pixels through the raster, strokes one polyline and then fills a dot per item. The
 * sorted copy and its pixel positions are kept for hit tests, so hover and click only find what
 * the last renderData drew; items added later are not hit until the next draw. mouseMoveOver
 * remembers the hovered item so Out and In fire only when it changes, and sets the raster's title
 * as the tooltip. Handler registration and fireEvent share one HandlerManager.
 */
package eu.dorridex.earth.gwt.charts.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gwt.canvas.dom.client.Context2d;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;

import eu.dorridex.earth.gwt.charts.client.event.mouseclick.HasMouseClickOnPointHandlers;
import eu.dorridex.earth.gwt.charts.client.event.mouseclick.MouseClickOnPointEvent;
import eu.dorridex.earth.gwt.charts.client.event.mouseclick.MouseClickOnPointHandler;
import eu.dorridex.earth.gwt.charts.client.event.mouseover.HasMouseOverPointHandlers;
import eu.dorridex.earth.gwt.charts.client.event.mouseover.MouseOverPointEvent;
import eu.dorridex.earth.gwt.charts.client.event.mouseover.MouseOverPointEventType;
import eu.dorridex.earth.gwt.charts.client.event.mouseover.MouseOverPointHandler;

/**
 * A series drawn as a line through its items in order of x, with a dot on each item. The mouse
 * over a dot fires In (and Out on leaving it) and shows the item's tooltip; a click on a dot fires
 * a click event with the item.
 */
public class LineRenderer<T> implements GraphRenderer, HasMouseOverPointHandlers<T>, HasMouseClickOnPointHandlers<T>
{

  private static final String DEFAULT_COLOR = "#00008b";
  private static final int RADIUS = 3;
  private static final int HIT_DISTANCE = 5;

  private final PointTranslator<T> translator;
  /**
   * Its source is this renderer; every added handler and every fireEvent call go through it.
   */
  private final HandlerManager handlers = new HandlerManager(this);
  private final List<T> items = new ArrayList<T>();

  private String color = DEFAULT_COLOR;

  /** The items as drawn, with their pixel positions. */
  private final List<T> drawn = new ArrayList<T>();
  /**
   * Runs parallel to drawn: positions.get(i) is the pixel x, y of drawn.get(i). renderData clears
   * and refills both together.
   */
  private final List<double[]> positions = new ArrayList<double[]>();
  /**
   * Null until the first renderData. Before that positions is empty, so itemAt returns null and
   * mouseMoveOver returns before touching it.
   */
  private GraphRaster raster = null;
  /**
   * Compared by identity, so only a different object counts as a change.
   */
  private T over = null;

  public LineRenderer(PointTranslator<T> translator)
  {
    this.translator = translator;
  }

  /** A CSS colour, e.g. "#8b0000". */
  public void setColor(String color)
  {
    this.color = color;
  }

  public void addItem(T item)
  {
    items.add(item);
  }

  @Override
  public void renderData(GraphRaster canvas)
  {
    raster = canvas;
    // Clearing before the copy keeps items in insertion order and stops repeated draws from piling
    // up entries.
    drawn.clear();
    positions.clear();
    drawn.addAll(items);
    Collections.sort(drawn, new PointSorter<T>(translator));
    for (T item : drawn)
    {
      positions.add(new double[] {canvas.toPixelX(translator.getXCoor(item)), canvas.toPixelY(translator.getYCoor(item))});
    }
    Context2d context = canvas.getContext();
    context.setStrokeStyle(color);
    context.setLineWidth(2);
    context.beginPath();
    // The first position starts the path and the rest extend it, all in one stroke. A single item
    // draws no segment, only its dot.
    for (int i = 0; i < positions.size(); i++)
    {
      if (i == 0)
      {
        context.moveTo(positions.get(i)[0], positions.get(i)[1]);
      } else
      {
        context.lineTo(positions.get(i)[0], positions.get(i)[1]);
      }
    }
    context.stroke();
    for (int i = 0; i < positions.size(); i++)
    {
      // An item's own colour overrides the series colour; DefaultPointTranslator gives null, so
      // its points use the series colour.
      String custom = translator.getCustomColor(drawn.get(i));
      context.setFillStyle(custom != null ? custom : color);
      context.beginPath();
      context.arc(positions.get(i)[0], positions.get(i)[1], RADIUS, 0, 2 * Math.PI);
      context.fill();
    }
  }

  @Override
  public double getMaxY()
  {
    // Starts at 0, so an empty or all-negative series reports 0.
    double max = 0;
    for (T item : items)
    {
      max = Math.max(max, translator.getYCoor(item));
    }
    return max;
  }

  @Override
  public double getMaxX()
  {
    double max = 0;
    for (T item : items)
    {
      max = Math.max(max, translator.getXCoor(item));
    }
    return max;
  }

  /** The drawn item within a few pixels of x, y, or null. */
  private T itemAt(int x, int y)
  {
    // Returns the first hit in sorted order. The test is a ±5 px square, not a circle: for a dot
    // at 200,150 the mouse at 204,146 hits and at 206,150 misses.
    for (int i = 0; i < positions.size(); i++)
    {
      if (Math.abs(positions.get(i)[0] - x) <= HIT_DISTANCE && Math.abs(positions.get(i)[1] - y) <= HIT_DISTANCE)
      {
        return drawn.get(i);
      }
    }
    return null;
  }

  @Override
  public void mouseMoveOver(int x, int y)
  {
    T item = itemAt(x, y);
    // Moving within the same dot, or across empty space, fires nothing.
    if (item == over)
    {
      return;
    }
    // Leaving fires Out for the old item and clears the title before any In, so moving straight
    // from one dot to another fires Out then In.
    if (over != null)
    {
      raster.setTitle("");
      MouseOverPointEvent.fire(this, MouseOverPointEventType.Out, over);
    }
    over = item;
    if (item != null)
    {
      raster.setTitle(translator.getToolTip(item));
      MouseOverPointEvent.fire(this, MouseOverPointEventType.In, item);
    }
  }

  @Override
  public void mouseClick(int x, int y)
  {
    T item = itemAt(x, y);
    // Clicks on empty space fire no event.
    if (item != null)
    {
      MouseClickOnPointEvent.fire(this, item);
    }
  }

  @Override
  public HandlerRegistration addMouseOverPointHandler(MouseOverPointHandler<T> handler)
  {
    return handlers.addHandler(MouseOverPointEvent.getType(), handler);
  }

  @Override
  public HandlerRegistration addMouseClickOnPointHandler(MouseClickOnPointHandler<T> handler)
  {
    return handlers.addHandler(MouseClickOnPointEvent.getType(), handler);
  }

  @Override
  public void fireEvent(GwtEvent<?> event)
  {
    handlers.fireEvent(event);
  }
}
