package eu.dorridex.earth.file;

import eu.dorridex.earth.logging.ExtendedLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Base for configuration read from a classpath resource or, failing that, from the file system,
 * and loaded again on each change reported through fileChanged.
 */
public abstract class AbstractFileConfig implements Serializable, FileChangeListener {

  private static final Logger LOGGER = ExtendedLog.getLogger(AbstractFileConfig.class);

  /*
   *Constructor for AbstractFileConfig
   * @param filename filename
   */
  protected AbstractFileConfig(String filename) {
    // The first load passes reload=false, so a ConfigException aborts construction. loadData runs
    // before subclass field initializers, so those initializers overwrite anything it stores.
    this.fileChanged(filename, false);
  }

  /*
   *reload data
   * @param fileName filename
   */
  @Override
  public void fileChanged(String fileName) {
    this.fileChanged(fileName, true);
  }

  /*
   *load file
   * @param fileName file name
   * @param reload true when called as a reload; load errors are then only logged
   */
  public void fileChanged(String fileName, boolean reload) {
    // A classpath resource of this name wins over a file of the same name. Relative names resolve
    // against this class's package.
    URL url = this.getClass().getResource(fileName);
    if (LOGGER.isInfoEnabled()) {
      LOGGER.info("######################################################################");
      LOGGER.info("Loading File " + fileName + " at " + new Date() + ".");
      if (url != null) {
        LOGGER.info("File was found at " + url + ".");
      } else {
        File file = new File(fileName);
        if (file.exists()) {
          LOGGER.info("File was found at " + file + ".");
        } else {
          LOGGER.info("File was not found " + fileName + ".");
        }
      }
      LOGGER.info("######################################################################");
    }
    /*
     * If we have a resource we use this.
     */
    if (url != null) {
      // Reached only when getResource found the resource, so a null stream here is a deployment
      // failure.
      InputStream inputreg = this.getClass().getResourceAsStream(fileName);
      if (inputreg == null) {
        throw new RuntimeException("Component was not deployed correctly. Store not found on classpath " + fileName);
      }
      // Closed also when handleLoad throws.
      try (inputreg) {
        handleLoad(fileName, inputreg, reload);
      } catch (IOException ex) {
        LOGGER.error(ex);
      }
    } else {
      File file = new File(fileName);
      // A missing file throws even during a reload; only ConfigException is downgraded to a log
      // entry.
      if (!file.exists()) {
        throw new RuntimeException("Component was not deployed correctly. " + fileName + " not found on classpath or as File on File System.");
      }
      try (FileInputStream input = new FileInputStream(file)) {
        handleLoad(fileName, input, reload);
      } catch (FileNotFoundException ex1) {
        throw new RuntimeException("Component was not deployed correctly. " + fileName + " not found on classpath or as File on File System.");
      } catch (IOException ex1) {
        LOGGER.error(ex1);
      }
    }
  }

  /*
   *handle load file
   * @param fileName fileName
   * @param input input data
   * @param reload true when called as a reload; load errors are then only logged
   */
  private void handleLoad(final String fileName, InputStream input, boolean reload) {
    try {
      this.loadData(input);
      try {
        // Registration follows only a successful loadData, so a file that failed to load is not
        // registered.
        FileMonitor.getInstance().addFileChangeListener(this, fileName, 90);
      } catch (FileNotFoundException e) {
        throw new RuntimeException("Component was not deployed correctly. Error during loading of file " + fileName + ".", e);
      }
    } catch (ConfigException e) {
      // During a reload a ConfigException is only logged, and the listener is not registered
      // again.
      if (!reload) {
        throw new RuntimeException("Component was not deployed correctly. Error during loading of file " + fileName + ".", e);
      } else {
        LOGGER.error("Error during reload of " + fileName + ".");
      }
    }
  }

  /*
   *load data
   * @param input input
   * @throws ConfigException ConfigException
   */
  public abstract void loadData(InputStream input) throws ConfigException;
}
