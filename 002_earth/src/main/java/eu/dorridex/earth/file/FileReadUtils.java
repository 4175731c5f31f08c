package eu.dorridex.earth.file;

import eu.dorridex.earth.logging.ExtendedLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class FileReadUtils {

  private static final Logger LOGGER = ExtendedLog.getLogger(FileReadUtils.class);

  private FileReadUtils() {

  }

  /*
   *get File
   * @param fileToRead filename
   * @return String File
   */
  public static String[] getLines(File fileToRead) {
    return getLines(fileToRead, false);
  }

  /*
   *get data
   * @param fileToRead filename
   * @param filter trim lines and skip empty ones
   * @return String File
   */
  public static String[] getLines(File fileToRead, boolean filter) {
    // Never returns null: a missing file or an IO error gives an empty array.
    String[] result = null;
    try {
      result = getLinesNotSafe(fileToRead, filter);
    } catch (FileNotFoundException ex) {
      LOGGER.error("", ex);
    } catch (IOException ex) {
      LOGGER.error("", ex);
    }
    if (result == null) {
      result = new String[] {};
    }
    return result;
  }

  /*
   * Reads the lines of a file.
   */
  public static String[] getLinesNotSafe(File fileToRead, boolean filter) throws IOException, FileNotFoundException {
    ArrayList<String> found = new ArrayList<String>();
    // A null or missing file gives an empty array, not an exception.
    if (fileToRead != null && fileToRead.exists()) {
      BufferedReader input = null;
      // FileReader decodes with the platform default charset.
      FileReader in = new FileReader(fileToRead);
      input = new BufferedReader(in);
      String line = null;
      // Closed also when a read fails.
      try (in) {
        while ((line = input.readLine()) != null) {
          // With filter set, "  a  " is stored as "a" and whitespace-only lines are dropped.
          if (filter) {
            String test = line.trim();
            if (test.length() > 0) {
              found.add(test);
            }
          } else {
            found.add(line);
          }
        }
      }
    }
    return found.toArray(new String[] {});
  }

}
