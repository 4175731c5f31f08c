/*
 * Builds a demo chart when the GWT module loads. It attaches a Send button and a horizontal panel
 * to two host-page containers and puts a GraphRaster in the panel. It then registers nine X and
 * nine Y RasterLines at 10 to 90, whose third argument alternates starting with true. Two
 * LineRenderer series of five DefaultPointItems each are added, and X items are switched off. draw
 * is called only after all of this setup.
 */
package eu.dorridex.earth.gwt.charts.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.RootPanel;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class Ftr_gwt_charts implements EntryPoint {
  /**
   * This is the entry point method.
   */
  @Override
  public void onModuleLoad() 
  {

    final Button sendButton = new Button("Send");
    sendButton.addStyleName("sendButton");

    HorizontalPanel chartPanel = new HorizontalPanel();
    // Add the panel and sendButton to their containers in the RootPanel
    RootPanel.get("nameFieldContainer").add(chartPanel);
    // RootPanel.get(id) returns null when the host page has no element with that id, so both
    // container ids must exist in the HTML or these add calls throw.
    RootPanel.get("sendButtonContainer").add(sendButton);


    // canvas
    GraphRaster canvas = new GraphRaster();

    // The canvas goes into the panel before any grid lines or series are registered on it.
    chartPanel.add(canvas);
    
    
    // X geraden toevoegen 
    canvas.addXLine(new RasterLine(10.0, "10", true));
    // The labels are the numbers as text, and the true/false flag alternates line by line, so 10,
    // 30, 50, 70 and 90 get true.
    canvas.addXLine(new RasterLine(20.0, "20", false));
    canvas.addXLine(new RasterLine(30.0, "30", true));
    canvas.addXLine(new RasterLine(40.0, "40", false));
    canvas.addXLine(new RasterLine(50.0, "50", true));
    canvas.addXLine(new RasterLine(60.0, "60", false));
    canvas.addXLine(new RasterLine(70.0, "70", true));
    canvas.addXLine(new RasterLine(80.0, "80", false));
    canvas.addXLine(new RasterLine(90.0, "90", true));

    // Y geraden toevoegen
    canvas.addYLine(new RasterLine(10.0, "10", true));
    canvas.addYLine(new RasterLine(20.0, "20", false));
    canvas.addYLine(new RasterLine(30.0, "30", true));
    canvas.addYLine(new RasterLine(40.0, "40", false));
    canvas.addYLine(new RasterLine(50.0, "50", true));
    canvas.addYLine(new RasterLine(60.0, "60", false));
    canvas.addYLine(new RasterLine(70.0, "70", true));
    canvas.addYLine(new RasterLine(80.0, "80", false));
    canvas.addYLine(new RasterLine(90.0, "90", true));

    // 2 line graph toevoegen
    LineRenderer<DefaultPointItem> renderer2 = new LineRenderer<DefaultPointItem>(new DefaultPointTranslator());
    // Only the second series gets an explicit color; the first keeps whatever default LineRenderer
    // uses.
    renderer2.setColor("#8b0000");
    renderer2.addItem(new DefaultPointItem(10,10));
    renderer2.addItem(new DefaultPointItem(20,30));
    renderer2.addItem(new DefaultPointItem(30,40));
    renderer2.addItem(new DefaultPointItem(40,30));
    renderer2.addItem(new DefaultPointItem(50,20));
    // This series is added before the one below, so it is registered on the canvas first.
    canvas.addLine(renderer2);


    // 1 line grsph toevoegen

    LineRenderer<DefaultPointItem> renderer = new LineRenderer<DefaultPointItem>(new DefaultPointTranslator());
    renderer.addItem(new DefaultPointItem(10,10));
    renderer.addItem(new DefaultPointItem(20,20));
    renderer.addItem(new DefaultPointItem(30,10));
    renderer.addItem(new DefaultPointItem(40,10));
    // 00 is an octal int literal that equals zero, so the last point is (50, 0).
    renderer.addItem(new DefaultPointItem(50,00));
    canvas.addLine(renderer);

    canvas.setShowXItems(false);
    // draw is the final call, made after every line, series and the setShowXItems(false) setting
    // are in place.
    canvas.draw();


  }
}
