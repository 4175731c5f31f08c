package eu.dorridex.earth.gwt.charts.client;

/**
 * Reads a DefaultPointItem: its coordinates, "x, y" as tooltip and the series colour.
 */
public class DefaultPointTranslator implements PointTranslator<DefaultPointItem>
{

  @Override
  public double getXCoor(DefaultPointItem item)
  {
    return item.getX();
  }

  @Override
  public double getYCoor(DefaultPointItem item)
  {
    return item.getY();
  }

  @Override
  public String getToolTip(DefaultPointItem item)
  {
    return item.getX() + ", " + item.getY();
  }

  @Override
  public String getCustomColor(DefaultPointItem item)
  {
    return null;
  }
}
