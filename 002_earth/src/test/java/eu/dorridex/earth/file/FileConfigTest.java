/*
 * Checks AbstractFileConfig through a subclass that reads the whole file as UTF-8 text. The first
 * load happens in the constructor, and later file changes are picked up by the FileMonitor timer.
 * A failed first load and a missing file are both errors.
 */
package eu.dorridex.earth.file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileConfigTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  static class Config extends AbstractFileConfig {
    /**
     * volatile because loadData runs on the monitor's timer thread while the test polls from its
     * own thread.
     */
    volatile String text;
    volatile int loads;

    Config(String fileName) {
      super(fileName);
    }

    @Override
    public void loadData(InputStream input) throws ConfigException {
      try {
        String read = new String(input.readAllBytes(), StandardCharsets.UTF_8);
        // An empty file counts as a failed load, which the constructor test below relies on.
        if (read.isEmpty()) {
          throw new ConfigException("empty", "config.empty");
        }
        text = read;
        loads++;
      } catch (IOException e) {
        throw new ConfigException(e.getMessage(), "config.io");
      }
    }
  }

  @Test
  public void configIsLoadedAgainAfterTheFileChanges() throws Exception {
    File file = tmp.newFile("config.txt");
    Files.write(file.toPath(), "one".getBytes(StandardCharsets.UTF_8));
    Config config = new Config(file.getPath());
    assertEquals("one", config.text);
    Files.write(file.toPath(), "two!".getBytes(StandardCharsets.UTF_8));
    // Polls up to 100 times at 50 ms each, because the reload happens on the timer, not at the
    // write.
    for (int i = 0; i < 100 && !"two!".equals(config.text); i++) {
      Thread.sleep(50);
    }
    assertEquals("two!", config.text);
    // A reload registers again; the file is still watched once, so one change loads once.
    Files.write(file.toPath(), "three".getBytes(StandardCharsets.UTF_8));
    for (int i = 0; i < 100 && !"three".equals(config.text); i++) {
      Thread.sleep(50);
    }
    // The extra wait gives a second, duplicate load time to show up in loads.
    Thread.sleep(300);
    // One load in the constructor plus one for each of the two changes makes 3.
    assertEquals(3, config.loads);
  }

  @Test(expected = RuntimeException.class)
  public void aFirstLoadThatFailsStopsConstruction() throws IOException {
    // The empty file makes loadData fail inside the constructor, and that failure surfaces as a
    // RuntimeException.
    new Config(tmp.newFile("empty.txt").getPath());
  }

  @Test(expected = java.io.FileNotFoundException.class)
  public void aMissingFileCannotBeWatched() throws Exception {
    // findFile throws before anything is scheduled, because the name resolves to no existing file.
    FileMonitor.getInstance().addFileChangeListener(name -> { }, new File(tmp.getRoot(), "none").getPath(), 90);
  }
}
