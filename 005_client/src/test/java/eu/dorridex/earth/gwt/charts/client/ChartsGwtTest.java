/*
 * Browser-side tests of the charts module, run inside the module that getModuleName names. They
 * drive the entry point, a GraphRaster holding one LineRenderer, and PointSorter by building
 * widgets, attaching them to the RootPanel and dispatching synthetic DOM events. Hover and click
 * callbacks append strings to the shared events list, and the assertions compare that list with
 * the expected sequence. gwtTearDown empties the page after each test, so widgets and body markup
 * from one test don't leak into the next.
 */
package eu.dorridex.earth.gwt.charts.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.ui.RootPanel;

import eu.dorridex.earth.gwt.charts.client.event.mouseover.MouseOverPointEventType;

public class ChartsGwtTest extends GWTTestCase {

	/**
	 * Holds one string per hover or click callback, in the order the callbacks fire.
	 */
	private final List<String> events = new ArrayList<String>();

	@Override
	public String getModuleName() {
		return "eu.dorridex.earth.gwt.charts.Charts";
	}

	@Override
	protected void gwtTearDown() {
		RootPanel.get().clear();
		// Clearing RootPanel only detaches widgets, so the body is also reset to remove the
		// container divs that the entry point test writes.
		Document.get().getBody().setInnerHTML("");
	}

	private static void mouse(String type, GraphRaster raster, double x, double y) {
		Element canvas = raster.getElement();
		// Converts a position relative to the canvas into page coordinates by adding the element's
		// absolute offsets and rounding the fractional pixel value. For example, x 12.6 with the
		// canvas left at 100 gives clientX 113. Any type other than "click" produces a mousemove.
		int clientX = canvas.getAbsoluteLeft() + (int) Math.round(x);
		int clientY = canvas.getAbsoluteTop() + (int) Math.round(y);
		NativeEvent event = "click".equals(type)
				? Document.get().createClickEvent(1, 0, 0, clientX, clientY, false, false, false, false)
				: Document.get().createMouseMoveEvent(1, 0, 0, clientX, clientY, false, false, false, false, 0);
		canvas.dispatchEvent(event);
	}

	public void testEntryPointPutsTheButtonAndChartInPlace() {
		// The entry point expects both container ids to exist before onModuleLoad runs.
		Document.get().getBody().setInnerHTML("<div id='nameFieldContainer'></div><div id='sendButtonContainer'></div>");
		new Ftr_gwt_charts().onModuleLoad();
		Element button = Document.get().getElementById("sendButtonContainer").getFirstChildElement();
		assertEquals("Send", button.getInnerText());
		assertEquals(1, Document.get().getElementById("nameFieldContainer").getElementsByTagName("canvas").getLength());
	}

	public void testLineRendererHoverAndClickOnItsPoints() {
		GraphRaster raster = new GraphRaster();
		raster.addXLine(new RasterLine(90, "90", true));
		raster.addYLine(new RasterLine(50, "50", true));
		LineRenderer<DefaultPointItem> line = new LineRenderer<DefaultPointItem>(new DefaultPointTranslator());
		DefaultPointItem high = new DefaultPointItem(20, 40);
		line.addItem(new DefaultPointItem(40, 10));
		line.addItem(high);
		line.addItem(new DefaultPointItem(10, 5));
		assertEquals(40.0, line.getMaxX());
		assertEquals(40.0, line.getMaxY());
		// Records the event type followed by the point's x, so the expected list can tell In from
		// Out.
		line.addMouseOverPointHandler(event -> events.add(event.getDataEventType() + " " + event.getData().getX()));
		line.addMouseClickOnPointHandler(event -> events.add("click " + event.getData().getX()));
		raster.addLine(line);
		RootPanel.get().add(raster);
		raster.draw();

		// Pixel position of the middle point (20, 40); the moves and clicks below are placed
		// relative to it.
		double x = raster.toPixelX(20);
		double y = raster.toPixelY(40);
		// A move two pixels right and one up still counts as over the point, and the raster's
		// title then shows the translator's tooltip for it.
		mouse("mousemove", raster, x + 2, y - 1);
		assertEquals(new DefaultPointTranslator().getToolTip(high), raster.getTitle());
		// Moving onto the same point again must not add a second In; moving 40 pixels away must
		// add exactly one Out.
		mouse("mousemove", raster, x, y);
		mouse("mousemove", raster, x + 40, y);
		mouse("click", raster, x, y);
		// A click at (1, 1), away from any point, adds nothing to events.
		mouse("click", raster, 1, 1);
		assertEquals(Arrays.asList(MouseOverPointEventType.In + " " + high.getX(), MouseOverPointEventType.Out + " " + high.getX(),
				"click " + high.getX()), events);
		assertEquals("", raster.getTitle());
		// Larger values are drawn higher, so the pixel y falls as the value rises.
		assertTrue(raster.toPixelY(50) < raster.toPixelY(0));
		assertTrue(raster.toPixelX(90) <= 400);
	}

	/**
	 * PointSorter orders by x alone, so two items with equal x and different y compare as 0.
	 */
	public void testPointSorterOrdersByX() {
		DefaultPointTranslator translator = new DefaultPointTranslator();
		DefaultPointItem a = new DefaultPointItem(30, 1);
		DefaultPointItem b = new DefaultPointItem(10, 2);
		DefaultPointItem c = new DefaultPointItem(20, 3);
		List<DefaultPointItem> items = new ArrayList<DefaultPointItem>(Arrays.asList(a, b, c));
		Collections.sort(items, new PointSorter<DefaultPointItem>(translator));
		assertEquals(Arrays.asList(b, c, a), items);
		assertEquals(0, new PointSorter<DefaultPointItem>(translator).compare(a, new DefaultPointItem(30, 9)));
	}
}
