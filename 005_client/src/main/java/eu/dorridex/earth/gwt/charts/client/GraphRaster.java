/*
 * Draws a chart on a fixed 400 × 300 canvas. draw first scans the grid lines and every renderer
 * for the largest x and y, then paints the grid and its labels, then has each renderer paint its
 * series through toPixelX and toPixelY. Mouse moves and clicks on the canvas go to every renderer
 * in the order they were added. maxX and maxY hold the scale of the last draw, so the conversions
 * reflect current data only once draw has run.
 */
package eu.dorridex.earth.gwt.charts.client;

import java.util.ArrayList;
import java.util.List;

import com.google.gwt.canvas.client.Canvas;
import com.google.gwt.canvas.dom.client.Context2d;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.MouseMoveEvent;
import com.google.gwt.event.dom.client.MouseMoveHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;

/**
 * A chart on an HTML5 canvas: grid lines on both axes and the series of its renderers. Data units
 * are scaled so that all grid lines and series fit, with y growing upwards.
 */
public class GraphRaster extends Composite
{

  private static final int WIDTH = 400;
  private static final int HEIGHT = 300;
  private static final int MARGIN = 30;

  /**
   * Null when the browser has no canvas; the constructor then shows a label and registers no
   * handlers, and draw returns at once.
   */
  private final Canvas canvas = Canvas.createIfSupported();

  private final List<RasterLine> xLines = new ArrayList<RasterLine>();
  private final List<RasterLine> yLines = new ArrayList<RasterLine>();
  private final List<GraphRenderer> lines = new ArrayList<GraphRenderer>();

  private boolean showXItems = true;

  /**
   * Starts at 1, and draw resets it to 1, so an empty chart or all-negative data never divides by
   * zero.
   */
  private double maxX = 1;
  private double maxY = 1;

  public GraphRaster()
  {
    if (canvas == null)
    {
      initWidget(new Label("This browser cannot draw charts: it has no HTML5 canvas."));
      return;
    }
    initWidget(canvas);
    // The drawing space equals the element's pixel size, so element-relative mouse coordinates
    // line up 1:1 with drawn positions; renderers compare them directly.
    canvas.setCoordinateSpaceWidth(WIDTH);
    canvas.setCoordinateSpaceHeight(HEIGHT);
    canvas.setPixelSize(WIDTH, HEIGHT);
    canvas.addMouseMoveHandler(new MouseMoveHandler()
    {
      @Override
      public void onMouseMove(MouseMoveEvent event)
      {
        for (GraphRenderer line : lines)
        {
          line.mouseMoveOver(event.getX(), event.getY());
        }
      }
    });
    canvas.addClickHandler(new ClickHandler()
    {
      @Override
      public void onClick(ClickEvent event)
      {
        for (GraphRenderer line : lines)
        {
          line.mouseClick(event.getX(), event.getY());
        }
      }
    });
  }

  /** A vertical grid line at an x value. */
  public void addXLine(RasterLine line)
  {
    xLines.add(line);
  }

  /** A horizontal grid line at a y value. */
  public void addYLine(RasterLine line)
  {
    yLines.add(line);
  }

  /** A series, drawn after the grid in the order added. */
  public void addLine(GraphRenderer line)
  {
    lines.add(line);
  }

  /** Whether the X lines carry their labels. */
  public void setShowXItems(boolean show)
  {
    showXItems = show;
  }

  public Context2d getContext()
  {
    return canvas.getContext2d();
  }

  public double toPixelX(double x)
  {
    // Plot width is 400 − 2·30 = 340. With maxX 10, x = 5 maps to 30 + 0.5·340 = 200.
    return MARGIN + x / maxX * (WIDTH - 2 * MARGIN);
  }

  public double toPixelY(double y)
  {
    // y is flipped so values grow upwards: y = 0 sits at 270. With maxY 10, y = 5 maps to 270 −
    // 0.5·240 = 150.
    return HEIGHT - MARGIN - y / maxY * (HEIGHT - 2 * MARGIN);
  }

  public void draw()
  {
    if (canvas == null)
    {
      return;
    }
    // Reset before scanning so the scale can shrink when the data does.
    maxX = 1;
    maxY = 1;
    for (RasterLine line : xLines)
    {
      maxX = Math.max(maxX, line.getValue());
    }
    for (RasterLine line : yLines)
    {
      maxY = Math.max(maxY, line.getValue());
    }
    for (GraphRenderer line : lines)
    {
      maxX = Math.max(maxX, line.getMaxX());
      maxY = Math.max(maxY, line.getMaxY());
    }
    Context2d context = getContext();
    // The whole canvas is cleared, so each draw repaints everything from scratch.
    context.clearRect(0, 0, WIDTH, HEIGHT);
    context.setFont("10px sans-serif");
    context.setFillStyle("#000000");
    for (RasterLine line : xLines)
    {
      double x = toPixelX(line.getValue());
      gridLine(context, line, x, toPixelY(0), x, toPixelY(maxY));
      if (showXItems)
      {
        // Labels go 6 px left of their line, at y = 300 − 30/2 = 285 (integer division).
        context.fillText(line.getLabel(), x - 6, HEIGHT - MARGIN / 2);
      }
    }
    for (RasterLine line : yLines)
    {
      double y = toPixelY(line.getValue());
      gridLine(context, line, toPixelX(0), y, toPixelX(maxX), y);
      // Y labels sit at x 4, 3 px below their line.
      context.fillText(line.getLabel(), 4, y + 3);
    }
    // Series are drawn last so they lie on top of the grid.
    for (GraphRenderer line : lines)
    {
      line.renderData(this);
    }
  }

  private static void gridLine(Context2d context, RasterLine line, double fromX, double fromY, double toX, double toY)
  {
    // Major lines are darker and 1.5 px wide; minor lines are lighter and 0.5 px.
    context.setStrokeStyle(line.isMajor() ? "#808080" : "#d3d3d3");
    context.setLineWidth(line.isMajor() ? 1.5 : 0.5);
    context.beginPath();
    context.moveTo(fromX, fromY);
    context.lineTo(toX, toY);
    context.stroke();
  }
}
