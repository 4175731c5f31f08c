package eu.dorridex.earth.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

public class ExtendedLogTest {

  @Test
  public void configuredFromExtendedLogConfig() {
    Logger logger = ExtendedLog.getLogger(ExtendedLogTest.class);
    assertEquals(ExtendedLogTest.class.getName(), logger.getName());
    // log4j-test.properties, named by the test /ExtendedLogConfig.properties, sets this level.
    assertEquals(Level.WARN, Logger.getRootLogger().getLevel());
  }

  @Test
  public void worksWithoutExtendedLogConfig() throws Exception {
    URL main = ExtendedLog.class.getProtectionDomain().getCodeSource().getLocation();
    URL log4j = Logger.class.getProtectionDomain().getCodeSource().getLocation();
    try (URLClassLoader loader = new URLClassLoader(new URL[] {main, log4j}, null)) {
      assertEquals(null, loader.getResource("ExtendedLogConfig.properties"));
      Object logger = loader.loadClass(ExtendedLog.class.getName()).getMethod("getLogger", String.class).invoke(null, "plain");
      assertEquals("plain", logger.getClass().getMethod("getName").invoke(logger));
      assertTrue(logger.getClass().getClassLoader() == loader);
    }
  }
}
