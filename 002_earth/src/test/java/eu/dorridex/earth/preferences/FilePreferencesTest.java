/*
 * Checks the file-backed preferences manager that the default setup picks. Settings land in
 * settings.properties under .earth in the user home, and secret keys are stored with a {T3 DES}
 * prefix instead of plain text. Config objects and file locations can be stored and removed. A
 * settings file that cannot be decrypted stays byte for byte as it was.
 */
package eu.dorridex.earth.preferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import eu.dorridex.earth.preferences.file.FilePreferencesManager;
import eu.dorridex.earth.xml.Account;

public class FilePreferencesTest {

  @Test
  public void settingsConfigsAndLocationsOnFile() throws Exception {
    PreferencesManager manager = PreferencesManager.getManager();
    assertTrue(manager instanceof FilePreferencesManager);
    assertEquals("earth", manager.getAppCode());
    File dir = manager.getConfigDir();
    assertEquals(new File(System.getProperty("user.home"), ".earth"), dir);

    manager.setSetting("colour", "blue");
    manager.setSetting("dbPassword", "p@ss");
    assertEquals("blue", manager.getSetting("colour"));
    assertEquals("p@ss", manager.getSetting("dbPassword"));
    // The file is read raw, in ISO-8859-1 as Properties files use, to see what is really stored
    // rather than what getSetting decrypts.
    String stored = new String(Files.readAllBytes(new File(dir, "settings.properties").toPath()), StandardCharsets.ISO_8859_1);
    assertTrue(stored, stored.contains("dbPassword={T3 DES}"));
    assertFalse(stored.contains("p@ss"));
    assertTrue(Arrays.asList(manager.getParams()).containsAll(Arrays.asList("colour", "dbPassword")));
    manager.removeSetting("colour");
    assertNull(manager.getSetting("colour"));

    manager.setConfig("account.xml", Account.sample());
    assertEquals("Gent", ((Account) manager.getConfig("account.xml")).getAddress().getCity());
    manager.removeConfig("account.xml");
    assertNull(manager.getConfig("account.xml"));

    FilePreferencesManager files = (FilePreferencesManager) manager;
    File data = new File(dir, "in.csv");
    data.createNewFile();
    files.setFileLocationForKey("import", data);
    // Storing a file location keeps its folder: the key maps to the config dir that holds in.csv,
    // not to the file itself.
    assertEquals(dir.getAbsoluteFile(), files.getFileLocationForKey("import"));
    assertNull(files.getFileLocationForKey("export"));
    // With no stored location, the OrInitWithDefault variant falls back to the home dir.
    assertEquals(PreferencesManager.getHomeDir(), files.getFileLocationForKeyOrInitWithDefault("export"));
  }

  @Test
  public void unreadableSettingsAreNotOverwritten() throws Exception {
    PreferencesManager manager = PreferencesManager.getManager();
    File settings = new File(manager.getConfigDir(), "settings.properties");
    // A value that the key cannot decrypt makes the whole file unreadable.
    byte[] broken = "colour=blue\ndbPassword={T3 DES}AAAA\n".getBytes(StandardCharsets.ISO_8859_1);
    Files.write(settings.toPath(), broken);
    try {
      manager.setSetting("size", "10");
      manager.removeSetting("colour");
      // After both the set and the remove, the file must still hold exactly the bytes written
      // above.
      assertArrayEquals(broken, Files.readAllBytes(settings.toPath()));
    } finally {
      settings.delete();
    }
  }
}
