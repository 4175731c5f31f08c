package eu.dorridex.earth.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Watches files and tells their listeners when one changes (its time stamp or size). Runs on one
 * daemon timer thread.
 */
public class FileMonitor {

  private static final FileMonitor INSTANCE = new FileMonitor();

  private final Timer timer = new Timer("FileMonitor", true);

  private final Set<String> watched = new HashSet<String>();

  public static FileMonitor getInstance() {
    return INSTANCE;
  }

  /**
   * Checks the file every period milliseconds and calls listener.fileChanged(fileName) when it
   * changed. The name is looked up as a resource of the listener's class first, then as a file.
   * The same listener and name are watched once, however often they are added.
   */
  public synchronized void addFileChangeListener(final FileChangeListener listener, final String fileName, long period)
      throws FileNotFoundException {
    final File file = findFile(listener, fileName);
    if (!watched.add(System.identityHashCode(listener) + ":" + fileName)) {
      return;
    }
    timer.schedule(new TimerTask() {
      private long modified = file.lastModified();
      private long length = file.length();

      @Override
      public void run() {
        // A file that is gone (for now) has nothing to load.
        if (!file.exists()) {
          return;
        }
        long newModified = file.lastModified();
        long newLength = file.length();
        if (newModified != modified || newLength != length) {
          modified = newModified;
          length = newLength;
          listener.fileChanged(fileName);
        }
      }
    }, period, period);
  }

  private static File findFile(FileChangeListener listener, String fileName) throws FileNotFoundException {
    URL url = listener.getClass().getResource(fileName);
    File file = new File(fileName);
    if (url != null && "file".equals(url.getProtocol())) {
      try {
        file = new File(url.toURI());
      } catch (URISyntaxException e) {
        throw new FileNotFoundException(fileName);
      }
    }
    if (!file.exists()) {
      throw new FileNotFoundException(fileName);
    }
    return file;
  }
}
