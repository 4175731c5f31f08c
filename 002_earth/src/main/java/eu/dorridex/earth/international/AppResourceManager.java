package eu.dorridex.earth.international;

import eu.dorridex.earth.preferences.PreferencesManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <b>Purpose:</b><br>
 * this class holds the current language code, country code and the current user
 * locale
 * <b>Description:</b><br>
 * The implementation of this class is based on the technique of the loading
 * resource bundles. The bundles are reloaded whenever the language code or
 * the country code is changed.
 */
public class AppResourceManager implements Serializable {

  // constants
  public static final String LANGUAGE_CODE = "language";
  public static final String COUNTRY_CODE  = "country";

  // single ton
  private static AppResourceManager instance = null;

  private LanguageResourceManager data = null;
  private Locale userLocale = null;

  String localeCode = null;
  String countryCode = null;

  /**
   * Constructor
   *
   */
  private AppResourceManager() {
    // The codes must be read before initData, which builds the locale from them.
    localeCode  = getLanguageCode();
    countryCode = getCountryCode();

    initData();
    
    // Runs after initData but does not depend on it; the language list is separate from the loaded
    // texts.
    loadConfig();
  }
  
  /**
   * variale holds all supported languages
   */
  private SupportedLanguage[] languages = null;
  
  /**
   * returns the supported languages
   * @return SupportedLanguage[]
   */
  public SupportedLanguage[] getSupportedLanguages() {
      return languages;
  }
  
  /**
   * method loads the supported languages from the "LanguageConfig" bundle
   */
  private void loadConfig() {
    ArrayList<SupportedLanguage> list = new ArrayList<SupportedLanguage>();
    
    try {
        // A missing LanguageConfig bundle throws MissingResourceException. It is swallowed and
        // leads to the English fallback. Each key is a language code and its value is the
        // description.
        ResourceBundle bundle = ResourceBundle.getBundle("LanguageConfig");
        Enumeration<String> enumeration = bundle.getKeys();
        
        while(enumeration.hasMoreElements()) {
            String announcer = enumeration.nextElement();
            
            list.add( new SupportedLanguage(announcer, bundle.getString(announcer)) );
         }
    } catch (Exception e) {
    }
    
    // use english as a default language
    if (list.isEmpty()) {
        list.add( new SupportedLanguage("en", "English") );
    }
    
    languages = list.toArray(new SupportedLanguage[0]);
  }

  /**
   * encapsulates the creation of the user locale and the
   * LanguageResourceManager
   */
  private void initData() {
    // the locale is used to specify a language variante, e.g. "UK" or "US"
    // for the "English" language
    if (localeCode != null && countryCode != null) {
      userLocale = new Locale(localeCode, countryCode);
    } else if ( localeCode != null ) {
      userLocale = new Locale(localeCode);
    } else {
      userLocale = Locale.getDefault();
    }

    // The no-argument manager resolves a null locale to the JVM default inside loadResourceBundle.
    if (localeCode != null) {
      data = new LanguageResourceManager(userLocale);
    } else {
      data = new LanguageResourceManager();
    }
  }

  /**
   * method returns the current user locale
   * @return Locale
   */
  public Locale getUserLocale() {
    return userLocale;
  }

  /**
   * method returns the current language code, e.g. "en"
   *
   * @return String
   */
  public String getLanguageCode() {
    return PreferencesManager.getManager().getSetting(LANGUAGE_CODE);
  }

  /**
   * method sets the language code and stores it in the preferences.
   *
   * @param newCode String
   */
  public void setLanguageCode(String newCode) {
    // saves the new language code
    // and reloading the strings from resource bundles
    localeCode = newCode;
    // The field is updated before initData runs because initData reads it. Each call builds a new
    // LanguageResourceManager and drops the old one's bundles.
    PreferencesManager.getManager().setSetting(LANGUAGE_CODE, newCode);

    initData();
  }

  /**
   * method returns the country code, e.g. "UK" or "US"
   *
   * @return String
   */
  public String getCountryCode() {
    return PreferencesManager.getManager().getSetting(COUNTRY_CODE);
  }

  /**
   * method sets the country code and stores it in the preferences.
   *
   * @param newCode String
   */
  public void setCountryCode(String newCode) {
    // saves the new country code
    // and reloading the strings from resource bundles
    countryCode = newCode;
    // Same order as setLanguageCode. A country change alone does nothing visible while the
    // language code is null.
    PreferencesManager.getManager().setSetting(COUNTRY_CODE, newCode);

    initData();
  }

  /**
   * method returns the translated text for the specified id from the resource
   * bundles.
   *
   * @param id String
   * @return String
   */
  public String getText(String id) {
    return data.getText(id);
  }

  /**
   * method returns the translated text for the specified id from the resource
   * bundles. The second parameter holds the parameters for substitution.
   *
   * @param id String
   * @param params String[]
   * @return String
   */
  public String getText(String id, String[] params) {
    return data.getText(id, params);
  }

  /**
   * method retrieves the single ton
   * @return AppResourceManager
   */
  public static AppResourceManager getInstance() {
    // The instance is created lazily on first use. Its constructor reads the preferences and loads
    // both configuration bundles.
    if (instance == null) {
      instance = new AppResourceManager();
    }

    return instance;
  }
}
