/*
 * An immutable x, y pair, fixed at construction and read back unchanged.
 */
package eu.dorridex.earth.gwt.charts.client;

/**
 * A plain point of a series.
 */
public class DefaultPointItem
{

  private final double x;
  private final double y;

  public DefaultPointItem(double x, double y)
  {
    this.x = x;
    this.y = y;
  }

  public double getX()
  {
    return x;
  }

  public double getY()
  {
    return y;
  }
}
