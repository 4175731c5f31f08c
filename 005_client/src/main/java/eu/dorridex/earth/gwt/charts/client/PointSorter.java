/*
 * Compares items by the X coordinate their PointTranslator returns, in ascending order, so a list
 * of points can be sorted left to right. Equal X gives 0.
 */
package eu.dorridex.earth.gwt.charts.client;

import java.util.Comparator;

public class PointSorter<T> implements Comparator<T>
{

  private PointTranslator<T> translator;

  public PointSorter(PointTranslator<T> translator)
  {
    this.translator=translator;
  }

  @Override
  public int compare(T first, T second)
  {
    if (translator.getXCoor(first) == translator.getXCoor(second))
    {
      return 0;
    } else if (translator.getXCoor(first) < translator.getXCoor(second))
    {
      return -1;
    } else
    {
      return 1;
    }
  }

}
