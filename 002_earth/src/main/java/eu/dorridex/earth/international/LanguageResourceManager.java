package eu.dorridex.earth.international;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <b>Purpose:</b><br>
 * Internationalization (I18N) is the process of planning and implementing
 * products and services so that they can easily be adapted to specific local
 * languages and cultures, a process called localization (L10N).<br>
 * <b>Note:</b> resource bundles configured in config file "BundlesConfig.properties"
 * will be localized automatically. If the root bundle name "ApplicationResources" is 
 * not configured in the config file, it will be used as default bundle. The method
 * getText will search all loaded bundles; if no bundle contains the key, the key
 * itself is returned.
 */
public class LanguageResourceManager implements Serializable {
  
  /**
   * variable returns the default root bundle name
   */
  public static final String DEFAULT_BUNDLE = "ApplicationResources";

  /**
   * Hashtable rejects null values, so every put is guarded by a null check. Bundles are not
   * serializable; a deserialized manager loads them again (readResolve).
   */
  private transient Hashtable<String, ResourceBundle> bundles = new Hashtable<String, ResourceBundle>();
  
  /**
   * Captured when this object is built; later changes to the JVM default are not seen.
   */
  private Locale defaultLocale = Locale.getDefault();
  private Locale userLocale = null;
  
  /**
   * creates an instance that uses the default locale
   */
  protected LanguageResourceManager() {
    this(null);
  }

  /**
   * method creates a new instance of this class
   */
  public LanguageResourceManager(Locale newUserLocale) {
    userLocale = newUserLocale;
    
    // Records whether BundlesConfig already lists the default bundle, so it is not loaded a second
    // time below.
    boolean         hasDefaultBundle = false;
    
    // load configuration
    try
    {
      // Without BundlesConfig only the default bundle is loaded, and a bundle that cannot be
      // found is skipped.
      ResourceBundle  config = null;
      try
      {
        config = ResourceBundle.getBundle("BundlesConfig");
      }
      catch (MissingResourceException e)
      {
      }
      Enumeration<String>     keys = config != null ? config.getKeys() : Collections.<String>emptyEnumeration();

      // create new array of resources bundles
      while ( keys.hasMoreElements() )
      {
        String  key = keys.nextElement();
        
        if (DEFAULT_BUNDLE.equals(key))
        {
          hasDefaultBundle = true;
        }
        
        // This call also caches the bundle under "name_language". The map therefore holds two keys
        // per bundle, for example "ApplicationResources" and "ApplicationResources_en".
        ResourceBundle newBundle = null;
        try
        {
          newBundle = loadResourceBundle(key, userLocale);
        }
        catch (MissingResourceException e)
        {
        }
        
        if (newBundle != null)
        {
          bundles.put(key, newBundle);
        }
      }

      // use default internalization
      if (!hasDefaultBundle)
      {
        ResourceBundle  newBundle = loadResourceBundle(DEFAULT_BUNDLE, userLocale);
              
        if (newBundle != null)
        {
          bundles.put(DEFAULT_BUNDLE, newBundle);
        }
      }
    }
    catch(Exception e)
    {
    }
  }
  
  /**
   * A deserialized manager is built again for the same user locale, so its bundles are loaded.
   */
  private Object readResolve() {
    return new LanguageResourceManager(userLocale);
  }

  /**
   * method returns the defined text for the specified id.
   * @param id String
   * @return String
   */
  public String getText(String id) {
    return getText(id, null);
  }

  /**
   * method returns the defined text for the specified id. This method can
   * use parameters
   * @param id String
   * @param params Object[]
   * @return String
   */
  public String getText(String id, Object[] params) {
    // Hashtable key order is not defined. If two bundles share an id, which text wins is not
    // fixed.
    Enumeration<String> enumeration = bundles.keys();
    
    while(enumeration.hasMoreElements())
    {
      String            key = enumeration.nextElement();
      String            value = getText(bundles.get(key), id, params);
      
      if(value != null)
      {
        return value;
      }
    }
    
    // An unknown id comes back unchanged, so the caller always receives a non-null string for a
    // non-null id.
    return id;
  }
  
  /**
   * looks up the text for the id in the given bundle and formats it
   * with the parameters, if any.
   * @param bundle the bundle to search
   * @param id the key of the text
   * @param params the parameters for substitution, may be null
   * @return the text, or null if the bundle does not contain the id
   */
  public String getText(ResourceBundle bundle, String id, Object[] params)
  {
    String      text = null;
    
    if (bundle != null)
    {
      try
      {
        text = bundle.getString(id);
      }
      catch (Exception ex)
      {
        text = null;
      }
    }
 
    if (text == null)
    {
      if (bundle != null)
      {
        try
        {
          text = bundle.getString(id);
        }
        catch (Exception ex)
        {
          text = null;
        }
      }
    }
 
    // MessageFormat runs only when params are given. Example: "Hello {0}" with {"World"} gives
    // "Hello World". Without params, quotes and braces are returned verbatim.
    if ((text != null) && (params != null))
    {
      text = MessageFormat.format(text, params);
    }
    
    return text;
  }

  /**
   * creates a bundle, if it is not available.
   *
   * @param theBundle the name of the bundle.
   * @return the or creates a new bundle.
   */
  private ResourceBundle loadResourceBundle(final String theBundle, Locale locale) {
    ResourceBundle  bundle = null;
    
    if (locale == null) {
      locale = defaultLocale;
    }
    
    String          language = locale.getLanguage();
    
    if (theBundle == null)
      return null;
    
    // The cache key uses only the language. For example, en_US and en_GB both map to
    // "ApplicationResources_en", so the first one loaded is reused.
    String          key = theBundle + "_" + language;
    
    bundle = (ResourceBundle) bundles.get(key);
    
    // if no one bundle exist, create a default bundle
    if (bundle == null) {
      // A missing bundle surfaces as MissingResourceException, and the constructor skips it.
      bundle = ResourceBundle.getBundle(theBundle, locale);
      if (bundle == null) {
        throw new RuntimeException("Bundle " + theBundle + " could not be located.");
      }
      
      bundles.put(key, bundle);
    }

    return bundle;
  }
}
