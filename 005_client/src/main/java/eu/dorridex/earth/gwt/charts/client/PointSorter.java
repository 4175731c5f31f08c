package eu.dorridex.earth.gwt.charts.client;

import java.util.Comparator;

public class PointSorter<T> implements Comparator<T>
{

  private PointTranslator<T> translator;

  public PointSorter(PointTranslator<T> translator)
  {
    this.translator=translator;
  }

  /**
   * Orders items by ascending X as reported by the translator. Y is ignored, so items with the
   * same X compare as equal.
   */
  @Override
  public int compare(T arg0, T arg1)
  {
    if (translator.getXCoor(arg0) == translator.getXCoor(arg1))
    {
      return 0;
    } else if (translator.getXCoor(arg0) < translator.getXCoor(arg1))
    {
      return -1;
    } else
    {
      return 1;
    }
  }

}
