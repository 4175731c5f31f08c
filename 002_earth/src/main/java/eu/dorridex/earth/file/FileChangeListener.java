/*
 * Callback that receives the name of a file whose contents changed.
 */
package eu.dorridex.earth.file;

public interface FileChangeListener {

  public void fileChanged(final String fileName);
}
