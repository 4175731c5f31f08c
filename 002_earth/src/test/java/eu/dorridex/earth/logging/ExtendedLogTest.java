/*
 * Checks how logger creation picks up its log4j setup in three cases: the test configuration on
 * the class path, no ExtendedLogConfig.properties at all, and a config file found in a folder
 * whose path has a space or inside a jar. The last two cases load ExtendedLog and log4j in fresh
 * URLClassLoaders with no parent. Each run therefore starts from an unconfigured log4j and sees
 * only the given path entries.
 */
package eu.dorridex.earth.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExtendedLogTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void configuredFromExtendedLogConfig() {
    Logger logger = ExtendedLog.getLogger(ExtendedLogTest.class);
    assertEquals(ExtendedLogTest.class.getName(), logger.getName());
    // log4j-test.properties, named by the test /ExtendedLogConfig.properties, sets this level.
    assertEquals(Level.WARN, Logger.getRootLogger().getLevel());
  }

  @Test
  public void worksWithoutExtendedLogConfig() throws Exception {
    // The code source locations of the main classes and of log4j are the only entries of the
    // isolated loader. Its null parent hides the test resources.
    URL main = ExtendedLog.class.getProtectionDomain().getCodeSource().getLocation();
    URL log4j = Logger.class.getProtectionDomain().getCodeSource().getLocation();
    try (URLClassLoader loader = new URLClassLoader(new URL[] {main, log4j}, null)) {
      // Precondition: the isolated path must really lack the config file, or this would not cover
      // the missing case.
      assertEquals(null, loader.getResource("ExtendedLogConfig.properties"));
      Object logger = loader.loadClass(ExtendedLog.class.getName()).getMethod("getLogger", String.class).invoke(null, "plain");
      assertEquals("plain", logger.getClass().getMethod("getName").invoke(logger));
      // The identity check shows that the logger came from the isolated log4j copy, not from the
      // one already set up in this JVM.
      assertTrue(logger.getClass().getClassLoader() == loader);
    }
  }

  /** Loads ExtendedLog in a fresh loader with config first on the path, and gives the root level. */
  private static String rootLevelWith(URL config) throws Exception {
    URL main = ExtendedLog.class.getProtectionDomain().getCodeSource().getLocation();
    URL log4j = Logger.class.getProtectionDomain().getCodeSource().getLocation();
    // config comes first, so its ExtendedLogConfig.properties is the one found. Each call builds a
    // new loader, so the space case and the jar case don't share log4j state.
    try (URLClassLoader loader = new URLClassLoader(new URL[] {config, main, log4j}, null)) {
      loader.loadClass(ExtendedLog.class.getName()).getMethod("getLogger", String.class).invoke(null, "configured");
      Object root = loader.loadClass(Logger.class.getName()).getMethod("getRootLogger").invoke(null);
      // The level is returned as text because the Level class of the isolated loader is not this
      // test's Level.
      return String.valueOf(root.getClass().getMethod("getLevel").invoke(root));
    }
  }

  @Test
  public void configFileInAFolderWithASpaceOrInAJar() throws Exception {
    File dir = tmp.newFolder("Program Files");
    // The first file only names the log4j file beside it. A root level of ERROR shows that this
    // indirection was followed through a path containing a space.
    Files.write(new File(dir, "ExtendedLogConfig.properties").toPath(), "log4jConfig=spaced.properties".getBytes());
    Files.write(new File(dir, "spaced.properties").toPath(), "log4j.rootLogger=ERROR".getBytes());
    assertEquals("ERROR", rootLevelWith(dir.toURI().toURL()));

    File jar = tmp.newFile("config.jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
      out.putNextEntry(new JarEntry("ExtendedLogConfig.properties"));
      out.write("log4jConfig=jarred.properties".getBytes());
      out.putNextEntry(new JarEntry("jarred.properties"));
      out.write("log4j.rootLogger=FATAL".getBytes());
    }
    assertEquals("FATAL", rootLevelWith(jar.toURI().toURL()));
  }
}
