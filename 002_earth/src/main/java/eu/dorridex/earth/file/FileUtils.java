package eu.dorridex.earth.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class FileUtils {

  private static final int BLOCK = 8192;

  /**
   * Copies src to dest block by block, replacing dest.
   */
  public static void copyInBlock(File src, File dest) throws IOException {
    try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
      byte[] block = new byte[BLOCK];
      int read;
      while ((read = in.read(block)) != -1) {
        out.write(block, 0, read);
      }
    }
  }

  /**
   * The name without its extension: "10.xml" gives "10"; a name without a dot comes back whole.
   */
  public static String extractNameBeforeDot(File file) {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    return dot > -1 ? name.substring(0, dot) : name;
  }
}
