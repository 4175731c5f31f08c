package eu.dorridex.earth.file;

import java.io.File;
import java.util.Comparator;

public class FileStringSort implements Comparator<File> {

  private boolean descending = false;

  /*
   *sorts files by name, ascending
   */
  public FileStringSort() {
  }

  public FileStringSort(boolean newDescending) {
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
    // Case-insensitive, so "a.xml" sorts before "B.txt". Descending order negates the result.
    int stringcom = name1.toLowerCase().compareTo(name2.toLowerCase());
    if (this.descending) {
      return stringcom * -1;
    } else {
      return stringcom;
    }
  }
}
