/*
 * Exercises the shared text source: formatting a message with arguments, falling back to the key,
 * and listing the offered languages. It also checks that setting a language and a country builds
 * the user locale and stores the language as a preference. A second test sends a per-locale text
 * source through Java serialization and reads text from the copy.
 */
package eu.dorridex.earth.international;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import org.junit.Test;

import eu.dorridex.earth.preferences.PreferencesManager;

public class AppResourceManagerTest {

  @Test
  public void textsLanguagesAndTheKeptLanguageSetting() {
    AppResourceManager texts = AppResourceManager.getInstance();
    assertEquals("Welcome, Ann", texts.getText("welcome", new String[] {"Ann"}));
    // An unknown key comes back unchanged instead of throwing.
    assertEquals("no.such.key", texts.getText("no.such.key"));
    SupportedLanguage[] languages = texts.getSupportedLanguages();
    assertEquals(1, languages.length);
    assertEquals("en", languages[0].getLanguageCode());
    assertEquals("English", languages[0].getDescription());
    texts.setLanguageCode("en");
    texts.setCountryCode("GB");
    assertEquals(new Locale("en", "GB"), texts.getUserLocale());
    // The language choice is written through the shared preferences manager under the key
    // language, where it can be read back.
    assertEquals("en", PreferencesManager.getManager().getSetting("language"));
    assertEquals("GB", texts.getCountryCode());
    assertEquals("Welcome, Bo", new LanguageResourceManager(Locale.ENGLISH).getText("welcome", new Object[] {"Bo"}));
  }

  @Test
  public void textsSurviveSerialization() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
      out.writeObject(new LanguageResourceManager(Locale.ENGLISH));
    }
    // The copy must still format texts, so whatever it holds for lookup has to survive
    // deserialization.
    Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals("Welcome, Cy", ((LanguageResourceManager) back).getText("welcome", new Object[] {"Cy"}));
  }
}
