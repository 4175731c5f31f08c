/*
 * Drives the database-backed preferences manager end to end. The test binds a PostgreSQL data
 * source in Jetty's JNDI under java:comp/env/jdbc/normal/Config. It then runs Job through a loader
 * that reloads the project classes with a configuration naming DatasourcePreferencesManager. Job
 * clears, sets, overwrites, lists and removes settings, then stores, reads and removes a config
 * bean.
 */
package eu.dorridex.earth.preferences.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.eclipse.jetty.jndi.NamingUtil;
import org.junit.Test;
import org.postgresql.ds.PGSimpleDataSource;

import eu.dorridex.earth.preferences.PreferencesManager;
import eu.dorridex.earth.xml.Account;

/**
 * Runs against the PostgreSQL that .ci/run starts (EARTH_TEST_JDBC_URL), reached through JNDI as
 * in a container.
 */
public class DatasourcePreferencesTest {

  /**
   * Loads this project's classes anew, with the /ApplicationConfig.properties of src/test/resources/dbconfig,
   * which names DatasourcePreferencesManager; everything else comes from the test's own loader.
   */
  static class DbConfigLoader extends URLClassLoader {
    DbConfigLoader() {
      // The path holds the main and the test classes. The parent is the test's own loader, which
      // supplies the libraries and every delegated class.
      super(new URL[] {PreferencesManager.class.getProtectionDomain().getCodeSource().getLocation(),
          DatasourcePreferencesTest.class.getProtectionDomain().getCodeSource().getLocation()},
          DatasourcePreferencesTest.class.getClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
      // Classes outside the project and those under the core package are delegated as usual. Every
      // other project class is defined here first, so its static state is separate from the copy
      // the test loader already holds.
      if (!name.startsWith("eu.dorridex.earth.") || name.startsWith("eu.dorridex.earth.core.")) {
        return super.loadClass(name, resolve);
      }
      synchronized (getClassLoadingLock(name)) {
        Class<?> found = findLoadedClass(name);
        // Reusing an already defined class avoids defining it twice, which would throw
        // LinkageError.
        return found != null ? found : findClass(name);
      }
    }

    @Override
    public URL getResource(String name) {
      // Only this one resource name is redirected to the dbconfig folder.
      return "ApplicationConfig.properties".equals(name) ? super.getResource("dbconfig/" + name) : super.getResource(name);
    }
  }

  /** The job, run inside DbConfigLoader. */
  public static class Job implements Callable<Void> {
    public Void call() {
      PreferencesManager manager = PreferencesManager.getManager();
      assertTrue(manager instanceof DatasourcePreferencesManager);
      // Removing every existing key first makes the later key list exactly the two set here,
      // whatever an earlier run left in the database.
      for (String key : manager.getParams()) {
        manager.removeSetting(key);
      }
      manager.setSetting("colour", "blue");
      manager.setSetting("size", "10");
      // The second set of colour must replace the value, so the key list below still holds colour
      // once.
      manager.setSetting("colour", "green");
      assertEquals("green", manager.getSetting("colour"));
      String[] keys = manager.getParams();
      Arrays.sort(keys);
      assertEquals(Arrays.asList("colour", "size"), Arrays.asList(keys));
      manager.removeSetting("colour");
      assertNull(manager.getSetting("colour"));

      manager.removeConfig("account");
      manager.setConfig("account", Account.sample());
      Account back = (Account) manager.getConfig("account");
      assertEquals("Zoë", back.getName());
      assertEquals("Gent", back.getAddress().getCity());
      manager.removeConfig("account");
      assertNull(manager.getConfig("account"));
      return null;
    }
  }

  @Test
  public void settingsAndConfigObjectsInTheDatabase() throws Exception {
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.eclipse.jetty.jndi.InitialContextFactory");
    System.setProperty(Context.URL_PKG_PREFIXES, "org.eclipse.jetty.jndi");
    PGSimpleDataSource dataSource = new PGSimpleDataSource();
    String url = System.getenv("EARTH_TEST_JDBC_URL");
    dataSource.setURL(url != null ? url : "jdbc:postgresql://127.0.0.1:55432/earth?user=earth");
    InitialContext context = new InitialContext();
    NamingUtil.bind((Context) context.lookup("java:comp"), "env/jdbc/normal/Config", dataSource);

    try (DbConfigLoader loader = new DbConfigLoader()) {
      ((Callable<?>) loader.loadClass(Job.class.getName()).getDeclaredConstructor().newInstance()).call();
    } catch (IOException e) {
      // Only IOException is wrapped. Assertion errors from Job pass through unchanged.
      throw new AssertionError(e);
    }
  }
}
