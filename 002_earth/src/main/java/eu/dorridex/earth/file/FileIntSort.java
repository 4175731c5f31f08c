/*
 * Orders files by the part of the name before the dot, numerically when both parts parse as
 * integers, so 9.txt sorts before 10.txt ascending. A file with a numeric name goes before one
 * with a non-numeric name in either direction. Two non-numeric names fall back to case-insensitive
 * text order. Only the numeric and text orders are reversed by the descending flag.
 */
package eu.dorridex.earth.file;

import eu.dorridex.earth.logging.ExtendedLog;
import eu.dorridex.earth.utils.StringFunctions;

import java.io.File;
import java.util.Comparator;

import org.apache.log4j.Logger;

public class FileIntSort implements Comparator<File> {

  private static final Logger LOGGER = ExtendedLog.getLogger(FileIntSort.class);
  /**
   * Set only through the constructor; false gives ascending order.
   */
  private boolean descending = false;

  /*
   *sorts files by the numeric part of their names, ascending
   */
  public FileIntSort() {

  }

  public FileIntSort(boolean newDescending) {
    this.descending = newDescending;
  }

  /*
   *compare file
   *@param file1 file1
   *@param file2 file2
   *@return int comparison result
   */
  @Override
  public int compare(File file1, File file2) {
    String name1 = FileUtils.extractNameBeforeDot(file1);
    String name2 = FileUtils.extractNameBeforeDot(file2);
    // Integer.parseInt below can still throw; the catch then handles the pair like non-numeric
    // names.
    if (StringFunctions.isInt(name1) && StringFunctions.isInt(name2)) {
      try {
        int number1 = Integer.parseInt(name1);
        int number2 = Integer.parseInt(name2);
        if (number1 == number2) {
          return 0;
        } else if (number1 > number2) {
          if (this.descending) {
            return -1;
          } else {
            return 1;
          }
        } else {
          if (!this.descending) {
            return -1;
          } else {
            return 1;
          }
        }
      } catch (NumberFormatException ex) {
        LOGGER.error("", ex);
        /*
         * Put files which are no versions at the beginning or end...
         */
        if (StringFunctions.isInt(name1) && !StringFunctions.isInt(name2)) {
          return -1;
        } else if (StringFunctions.isInt(name2) && !StringFunctions.isInt(name1)) {
          return 1;
        } else {
          int stringcom = name1.toLowerCase().compareTo(name2.toLowerCase());
          if (this.descending) {
            return stringcom * -1;
          } else {
            return stringcom;
          }
        }
      }
    } else {
      /*
       * Put files which are no versions at the beginning or end...
       */
      if (StringFunctions.isInt(name1) && !StringFunctions.isInt(name2)) {
        // Mixed pairs ignore descending, so numeric names stay first in both directions.
        return -1;
      } else if (StringFunctions.isInt(name2) && !StringFunctions.isInt(name1)) {
        return 1;
      } else {
        int stringcom = name1.toLowerCase().compareTo(name2.toLowerCase());
        if (this.descending) {
          return stringcom * -1;
        } else {
          return stringcom;
        }
      }
    }
  }
}
