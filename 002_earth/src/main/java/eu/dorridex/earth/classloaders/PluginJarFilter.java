package eu.dorridex.earth.classloaders;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

/**
 * Accepts plug-in jars: files ending in ".jar" in any case.
 */
public class PluginJarFilter implements FileFilter, Serializable {

  private static final long serialVersionUID = 1L;

  @Override
  public boolean accept(File file) {
    return file.isFile() && file.getName().toLowerCase().endsWith(".jar");
  }
}
