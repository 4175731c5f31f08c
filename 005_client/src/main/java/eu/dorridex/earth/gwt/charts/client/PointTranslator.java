/*
 * Reads X, Y, tooltip text and a custom color from any item of type T.
 */
package eu.dorridex.earth.gwt.charts.client;

public interface PointTranslator<T>
{

  public double getXCoor(T item);

  public double getYCoor(T item);

  public String getToolTip(T item);

  public String getCustomColor(T item);
}
