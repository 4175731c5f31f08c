package eu.dorridex.earth.file;

public class OutputUtils {

  private OutputUtils() {

  }

  /*
   *format name
   * @param value value as String representing line
   * @return String
   */
  public static String formatName(String value) {
    return formatName(value, 80);
  }

  /*
   *format name
   * @param value value as String representing line
   * @param length field length
   * @return String
   */
  public static String formatName(String value, int length) {
    StringBuffer result = new StringBuffer();
    if (value != null) {
      // Example: "Test" with length 20 gives end=(20-8)/2=6, producing 6 '#', then "  Test  ",
      // then 6 more '#'. When value is too long, end is negative and the result exceeds length.
      int end = (length - (value.length() + 4)) / 2;
      for (int i = 0; i < end; i++) {
        result.append("#");
      }
      result.append("  ");
      result.append(value);
      result.append("  ");
    }
    // A null value yields a line made only of '#'.
    while (result.length() < length) {
      result.append("#");
    }
    return result.toString();
  }

  /*
   *format int
   * @param value value as int
   * @param length field length
   * @return String
   */
  public static String formatInt(int value, int length) {
    return formatString(String.valueOf(value), length);
  }

  /*
   *format string, right aligned
   * @param str String
   * @param length field length
   * @return String
   */
  public static String formatString(String str, int length) {
    StringBuffer result = new StringBuffer();
    // Pads on the left. A str longer than length is returned unchanged, not truncated.
    for (int i = 0; i < length - str.length(); i++) {
      result.append(" ");
    }
    result.append(str);
    return result.toString();
  }
}
