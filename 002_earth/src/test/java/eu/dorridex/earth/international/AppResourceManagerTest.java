package eu.dorridex.earth.international;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import eu.dorridex.earth.preferences.PreferencesManager;

public class AppResourceManagerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void textsLanguagesAndTheKeptLanguageSetting() {
    AppResourceManager texts = AppResourceManager.getInstance();
    assertEquals("Welcome, Ann", texts.getText("welcome", new String[] {"Ann"}));
    assertEquals("no.such.key", texts.getText("no.such.key"));
    SupportedLanguage[] languages = texts.getSupportedLanguages();
    assertEquals(1, languages.length);
    assertEquals("en", languages[0].getLanguageCode());
    assertEquals("English", languages[0].getDescription());
    texts.setLanguageCode("en");
    texts.setCountryCode("GB");
    assertEquals(new Locale("en", "GB"), texts.getUserLocale());
    assertEquals("en", PreferencesManager.getManager().getSetting("language"));
    assertEquals("GB", texts.getCountryCode());
    assertEquals("Welcome, Bo", new LanguageResourceManager(Locale.ENGLISH).getText("welcome", new Object[] {"Bo"}));
  }

  @Test
  public void textsSurviveSerializationAndAMissingBundle() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(new LanguageResourceManager(Locale.ENGLISH));
    }
    Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals("Welcome, Cy", ((LanguageResourceManager) back).getText("welcome", new Object[] {"Cy"}));

    // BundlesConfig names only a bundle that does not exist; the default bundle is still used.
    File dir = tmp.newFolder();
    Files.write(new File(dir, "BundlesConfig.properties").toPath(), "Missing=".getBytes());
    URL main = LanguageResourceManager.class.getProtectionDomain().getCodeSource().getLocation();
    try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL(), main}, null)) {
      Object texts = loader.loadClass(LanguageResourceManager.class.getName()).getConstructor(Locale.class).newInstance(Locale.ENGLISH);
      assertEquals("Welcome, Di", texts.getClass().getMethod("getText", String.class, Object[].class).invoke(texts, "welcome", new Object[] {"Di"}));
    }
  }
}
