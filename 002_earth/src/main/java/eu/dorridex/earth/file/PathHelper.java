package eu.dorridex.earth.file;

import java.io.File;

public class PathHelper {

  private PathHelper() {

  }

  /*
   *get realpath of file
   * @param dir dir
   * @param file filename
   * @return File
   */
  public static File determineRealPath(File dir, String file) {
    // A null or empty name means the directory itself.
    if ("".equals(file) || file == null) {
      return dir;
    }
    // Names without ':' resolve under dir; names containing ':' are used as given.
    if (file != null && !file.startsWith(File.pathSeparator) && file.indexOf(':') == -1) {
      return new File(dir, file);
    } else if (file != null && file.indexOf(':') == -1) {
      return new File(dir, file);
    } else if (file != null) {
      return new File(file);
    }
    return null;
  }

  /*
   *get relative path
   * @param parent parent
   * @param child child
   * @return String
   */
  public static String getRelativePath(String parent, String child) {
    // Unlike the File overload, a null argument returns child exactly as passed, not made
    // absolute.
    if (child == null || parent == null) {
      return child;
    }
    File parentFile = new File(parent);
    File childFile = new File(child);
    return getRelativePath(parentFile, childFile);
  }

  /*
   *get relative path
   * @param parent parent
   * @param child child
   * @return String
   */
  public static String getRelativePath(File parent, File child) {
    if (child == null || parent == null) {
      if (child != null) {
        return child.getAbsolutePath();
      } else {
        return null;
      }
    }
    String parentPath = parent.getAbsolutePath();
    String childPath = child.getAbsolutePath();
    // Trailing separators are dropped so that "/a/" and "/a" compare as the same directory.
    if (parentPath.endsWith(File.separator)) {
      parentPath = parentPath.substring(0, parentPath.length() - 1);
    }
    if (childPath.endsWith(File.separator)) {
      childPath = childPath.substring(0, childPath.length() - 1);
    }
    // the child must lie inside the parent directory, not just share a name prefix
    if (childPath.startsWith(parentPath)
        && (parentPath.length() == childPath.length() || childPath.startsWith(File.separator, parentPath.length()))) {
      // Equal paths give "". Parent "/a" with child "/a/b/c" gives "b/c".
      if (parentPath.length() == childPath.length()) {
        return "";
      } else {
        return childPath.substring(parentPath.length() + 1, childPath.length());
      }
    } else {
      // A child outside parent is returned as its absolute path.
      return childPath;
    }
  }

}
