/*
 * Contract for a series drawn onto a GraphRaster that reports its maxima and takes mouse input.
 */
package eu.dorridex.earth.gwt.charts.client;

/**
 *
 * Te tekenen lijn
 *
 */
public interface GraphRenderer
{

  public abstract void renderData(GraphRaster canvas);


  public double getMaxY();
  public double getMaxX();

  public void mouseMoveOver(int x, int y);
  public void mouseClick(int x, int y);



}
