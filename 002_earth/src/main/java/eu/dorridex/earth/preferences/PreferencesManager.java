package eu.dorridex.earth.preferences;

import eu.dorridex.earth.logging.ExtendedLog;
import eu.dorridex.earth.preferences.file.FilePreferencesManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * <p>
 * PreferencesManager.java is a class that should be able to store preferences
 * for a particular User. Based on the keyname you will be able to store some
 * value to it. It is the task of the implementing class to conform to the need
 * of the preferences manager and implementation. Make sure the preferences
 * manager can be implemented from a different webapp/application and still be
 * the same information (or option to empty) It also should place restrictions
 * on the data to be stored<br>
 * <br><strong>post:</strong><br>
 * <ul><li>Every preferences thats stored should have a unique key and
 * details.</li></ul>
 */
public abstract class PreferencesManager implements Serializable {

    /**
     * The appCode used to get the individual user preferences.
     */
    private String appCode = null;
    /**
     * Holds the Parameter codes and values.
     */
    private Hashtable<String, String> params = new Hashtable<String, String>();

    /**
     * The logger.
     */
    private static final Logger LOGGER =
            ExtendedLog.getLogger(PreferencesManager.class);


    /**
     * Only allow the implementing preferencesmanager to access this.
     */
    protected PreferencesManager() {
    }

    /**
     * Set the appCode used to get the individual user preferences.
     *
     * @param newAppCode The appCode to set
     */
    public void setAppCode(String newAppCode) {
        this.appCode = newAppCode;
    }

    /**
     * Set the params.
     *
     * @param key The key of the given value
     * @param value The value for the given key.
     */
    public void setParamCodeAndValue(String key, String value) {
        // Hashtable throws NullPointerException on a null key or value, so neither may be null.
        params.put(key, value);
    }

    /**
     * Get the param from config.
     *
     * @param key The key of the given value
     * @return value The value for the given key.
     */
    public String getParamFromConfig(String key) {
        // Returns null for an unknown key; a null key throws NullPointerException.
        return params.get(key);
    }

    /**
     * The shared manager instance.
     */
    private static PreferencesManager instance = null;

    /**
     * Get the manager. And initialize if needed.
     * <br><strong>pre:</strong> <ul> <li>The property should also be available
     * for the impl.</li> </ul>
     * <br><strong>post:</strong>
     * <ul> <li> The chosen implementation should be a valid one</li>
     *
     * <li>Default implementation is used if impl is not a valid one</li> </ul>
     * <br><strong>done: </strong> <ul><li>The default implementation is done
     * with {@link FilePreferencesManager}</li></ul>
     *
     * @throws RuntimeException When the configuration fails.
     * @return The concrete PreferencesManager (defined in properties)
     */
    public static synchronized PreferencesManager getManager() {
        // Built on the first call and reused afterwards, one for all threads. If createInstance
        // throws, instance stays null and the next call tries again.
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    /**
     * The available params.
     *
     * @return String[] Containing all available params
     */
    public abstract String[] getParams();

    /**
     * To be able to store information in the application config.
     *
     * @param detailcode The detailcode for this config.
     * @param detail The detail
     */
    public abstract void setConfig(String detailcode, Object detail);

    /**
     * To be able to retrieve information from the application config.
     *
     * @param detailcode The detailcode for this config.
     * @return Object The detail
     */
    public abstract Object getConfig(String detailcode);

    /**
     * To be able to remove information from the application config.
     *
     * @param detailcode The detailcode for this config.
     */
    public abstract void removeConfig(String detailcode);

    /**
     * Gets the configuration directory. Try and create the directory if
     * needed and it is allowed.
     *
     * @throws PreferencesException If any problems occured.
     * @return The directory for storing and retireving config options.
     */
    public File getConfigDir() throws PreferencesException {
        File homeDir = getHomeDir();
        if (homeDir != null) {
            // The directory is "." plus the appCode under the home directory. For example, appcode
            // "demo" gives "<home>/.demo". A null appCode gives ".null".
            File reposConfigDir = new File(homeDir, "." + this.getAppCode());
            if (!reposConfigDir.exists()) {
                // mkdirs also creates missing parent directories; false means the directory could
                // not be created.
                boolean created = reposConfigDir.mkdirs();
                if (created == false) {
                    throw
                            new PreferencesException("Could not create dir " + reposConfigDir);
                }
            }
            return reposConfigDir;
        } else {
            throw new PreferencesException("Config dir could not be found. ");
        }
    }

    /**
     * Get the home directory for the current operating system.
     *
     * @return The home directory.
     */
    public static File getHomeDir() {
        // The JVM normally sets user.home. The null check covers the property having been cleared.
        String home = System.getProperty("user.home");
        File homeDir = null;
        if (home != null) {
            homeDir = new File(home);
        }
        return homeDir;
    }

    /**
     * Create a instance that will provide in the manager.
     * <br><strong>pre:</strong> <ul> <li>The property should also be available
     * for the impl.</li> </ul>
     * <br><strong>post:</strong>
     * <ul> <li> The chosen implementation should be a valid one</li>
     *
     * <li>Default implementation is used if impl is not a valid one</li> </ul>
     * <br><strong>done: </strong> <ul><li>The default implementation is done
     * with {@link FilePreferencesManager} </li></ul>
     *
     * @throws RuntimeException When the configuration fails.
     * @return The concrete PreferencesManager (defined in properties)
     */
    private static PreferencesManager createInstance() {
        Properties props = new Properties();
        // The leading "/" makes the path absolute from the classpath root, so the class used as
        // the anchor does not change the lookup.
        InputStream propinput = ExtendedLog.class
                .getResourceAsStream("/ApplicationConfig.properties");

        if (propinput != null) {
            try (propinput) {
                PreferencesManager result = null;
                props.load(propinput);
                String impl = props.getProperty(
                        "PreferencesManager.Implementation");
                // A missing or empty implementation property selects FilePreferencesManager.
                if (impl == null || impl.length() <= 0) {
                    result = new FilePreferencesManager();
                } else {
                    try {

                        Class cl = Class.forName(impl);
                        // The class needs an accessible no-argument constructor. A class that does
                        // not extend PreferencesManager throws ClassCastException, which is not
                        // caught here and escapes from getManager.
                        result = (PreferencesManager) cl.newInstance();
                    } catch (IllegalAccessException ex1) {
                        // Reflection failures are logged and fall back to the file manager, as the
                        // post-condition states.
                        LOGGER.error("", ex1);

                        result = new FilePreferencesManager();
                    } catch (InstantiationException ex1) {
                        LOGGER.error("", ex1);

                        result = new FilePreferencesManager();
                    } catch (ClassNotFoundException ex1) {
                        LOGGER.error("", ex1);

                        result = new FilePreferencesManager();
                    }
                }
                // The appCode comes from the "appcode" key and is null when that key is missing,
                // which getConfigDir turns into ".null".
                result.setAppCode(props.getProperty("appcode"));

                // Every property, including the implementation and appcode keys, is copied into
                // params and can be read through getParamFromConfig.
                Enumeration walker = props.keys();
                while (walker.hasMoreElements()) {
                    String key = (String) walker.nextElement();
                    result.setParamCodeAndValue(key,
                                                props.getProperty(key));
                }
                return result;
            } catch (IOException ex) {

                // The IOException is wrapped as unchecked, so getManager needs no throws clause.
                throw new RuntimeException(
                        "Error loading configuration. /ApplicationConfig.properties could not be loaded.",
                        ex);
            }
        }
        // A missing file is fatal, with no fallback, unlike an invalid implementation class.
        throw new RuntimeException("Error loading configuration. No /ApplicationConfig.properties found.");
    }

    /**
     * Get the value bound to the given key, application wide.
     *
     * @param key The key to search for.
     * @return The value if one is found else null.
     */
    public abstract String getSetting(String key);

    /**
     * Removes a setting for this application, with the given key.
     *
     * @param key The value to search for.
     */
    public abstract void removeSetting(String key);

    /**
     * Set a setting for this application, with the given value.
     *
     * @param key The key to search for.
     * @param value The valueto set
     */
    public abstract void setSetting(String key, String value);

    /**
     * Gets the app code.
     *
     * @return String The appCode for this application.
     */
    public String getAppCode() {
        return appCode;
    }
}
