package eu.dorridex.earth.gwt.charts.client;

/**
 * One grid line of a GraphRaster, at a value in data units, with its label. Major lines are drawn
 * stronger than the others.
 */
public class RasterLine
{

  private final double value;
  private final String label;
  private final boolean major;

  public RasterLine(double value, String label, boolean major)
  {
    this.value = value;
    this.label = label;
    this.major = major;
  }

  public double getValue()
  {
    return value;
  }

  public String getLabel()
  {
    return label;
  }

  public boolean isMajor()
  {
    return major;
  }
}
