/*
 * Records two named time markers with a 20 ms pause between them, saves them to XML and reads them
 * back. Checks the product name, the marker order, numbering from zero, and that the second
 * marker's elapsed time covers the pause.
 */
package eu.dorridex.earth.profiling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import eu.dorridex.earth.profiling.xmlhandler.XmlHandlerProfilingData;

public class ProfilingTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void markersAreSavedAndReadBack() throws Exception {
    ProfilingHandler.setName("import");
    ProfilingHandler.time("read");
    Thread.sleep(20);
    ProfilingHandler.time("parsed");
    File file = new File(tmp.getRoot(), "profile.xml");
    ProfilingHandler.save(file);

    ProfilingData data = new XmlHandlerProfilingData().unmarchal(file);
    assertEquals("import", data.getProduct());
    TimeMarker[] markers = data.getMarkers();
    assertEquals(2, markers.length);
    assertEquals("read", markers[0].getPointInfo());
    assertEquals(0, markers[0].getNummer());
    assertEquals("parsed", markers[1].getPointInfo());
    assertEquals(1, markers[1].getNummer());
    // The upper bound of one minute keeps a value in a much smaller unit from passing.
    assertTrue(markers[1].getTimeElapsed() >= 20 && markers[1].getTimeElapsed() < 60000);
  }
}
