package eu.dorridex.earth.preferences.file;

import eu.dorridex.earth.logging.ExtendedLog;
import eu.dorridex.earth.preferences.PreferencesException;
import eu.dorridex.earth.preferences.PreferencesManager;
import eu.dorridex.earth.security.SecurityUtils;
import eu.dorridex.earth.security.keyhandler.KeyHandlerException;
import eu.dorridex.earth.xml.Xml2FJava;
import eu.dorridex.earth.xml.Xml2FJavaException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This PreferencesManager make use of local files in the config folder. It
 * also has additional support for retrieving and writing properties file, on
 * certain key values.
 *
 */
public class FilePreferencesManager extends PreferencesManager {

    private final static Logger LOGGER = ExtendedLog.getLogger(FilePreferencesManager.class);
    /**
     * A plain properties file that is read and written without SecurityUtils.
     */
    private static final String LOCATIONS_NAME = "locations.properties";
    /**
     * Always read and written through SecurityUtils, never as a plain properties file.
     */
    private static final String SETTINGS_NAME = "settings.properties";

    /**
     * Settings live in settings.properties in the config folder. The result is null for a null
     * name, a missing file, a missing key, or any error while reading.
     */
    @Override
    public String getSetting(String name) {
        String result = null;
        if (name != null) {
            try {
                File configFile = getConfigFile();
                if (configFile.exists()) {
                    try {
                        Properties props = SecurityUtils.loadSecureProperties(configFile);
                        String loc = (String) props.get(name);
                        if (loc != null) {
                            result = loc;
                        }
                    } catch (IOException ex) {
                        LOGGER.error(ex);
                    } catch (KeyHandlerException ex) {
                        LOGGER.error(ex);
                    }
                }
            } catch (PreferencesException ex) {
                LOGGER.error(ex);
            }
        }
        return result;
    }

    private File getConfigFile() throws PreferencesException {
        File configDir = getConfigDir();
        return new File(configDir, SETTINGS_NAME);
    }

    /**
     * Null names or values are ignored, because Properties rejects null keys and values. Existing
     * entries are loaded and the whole file is written back with this entry added or replaced; a
     * file that cannot be read is left as it is.
     */
    @Override
    public void setSetting(String name, String value) {
        if (name != null && value != null) {
            try {
                File configFile = getConfigFile();
                Properties props = new Properties();
                if (configFile.exists()) {
                    try {
                        props = SecurityUtils.loadSecureProperties(configFile);
                    } catch (IOException ex) {
                        LOGGER.error(ex);
                        return;
                    } catch (KeyHandlerException ex) {
                        LOGGER.error(ex);
                        return;
                    }
                }
                props.setProperty(name, value);
                try {
                    SecurityUtils.storeSecureProperties(configFile, props);
                } catch (Exception ex) {
                    LOGGER.error(ex);
                }
            } catch (PreferencesException ex) {
                LOGGER.error(ex);
            }
        }
    }

    /**
     * Each object is stored as its own XML file in the config folder, and the file is named
     * exactly by the given name. The name must therefore be a valid file name, and it must not be
     * the same as the settings or locations file.
     */
    @Override
    public void setConfig(String name, Object value) {
        if (name != null && value != null) {
            try {
                File configDir = getConfigDir();
                File configFile = new File(configDir, name);
                Xml2FJava.toString(value, configFile, true);
            } catch (PreferencesException ex) {
                LOGGER.error(ex);
            } catch (Xml2FJavaException ex) {
                LOGGER.error(ex);
            }
        }
    }

    /**
     * Returns null when the name is null, when no file with that name exists, or when the file
     * cannot be read.
     */
    @Override
    public Object getConfig(String name) {
        Object result = null;
        if (name != null) {
            try {
                File configDir = getConfigDir();
                File configFile = new File(configDir, name);
                if (configFile.exists()) {
                    result = Xml2FJava.fromXML(configFile, true);
                }
            } catch (PreferencesException ex) {
                LOGGER.error("Error during load " + name + ".", ex);
            } catch (Xml2FJavaException ex) {
                LOGGER.error("Error during load " + name + ".", ex);
            }
        }
        return result;
    }

    /**
     * Store the File location for the given key. Should be easy to grabe to
     * location if needed again.<br> Locations are stored in the Config folder,
     * in the {@link FilePreferencesManager#LOCATIONS_NAME} wich should contain
     * a key/value properties file<br>
     *
     * @param key string, may not be null and cannot contain special char
     * @param location folder to store; for a file its parent folder is stored
     */
    public void setFileLocationForKey(String key, File location) {
        if (key != null && location != null) {
            try {
                File configDir = getConfigDir();
                File configFile = new File(configDir, LOCATIONS_NAME);
                Properties props = new Properties();
                if (configFile.exists()) {
                    try (FileInputStream in = new FileInputStream(configFile)) {
                        props.load(in);
                    } catch (IOException ex) {
                        LOGGER.error(ex);
                        return;
                    }
                }
                // A file is reduced to its folder, so for example /data/in/a.csv is stored as
                // /data/in.
                if (location.isFile()) {
                    location = location.getParentFile();
                }
                // The path is stored as an absolute path, so it does not depend on the working
                // directory at the time it is read back.
                props.setProperty(key, location.getAbsolutePath());
                try (FileOutputStream out = new FileOutputStream(configFile)) {
                    props.store(out, "Locations file");
                } catch (Exception ex) {
                    LOGGER.error(ex);
                }
            } catch (PreferencesException ex) {
                LOGGER.error(ex);
            }
        }
    }

    /**
     * Retrieve the pre-stored location for the given key, and in case none was
     * found to use the current
     * {@link PreferencesManager#getHomeDir() home directory}. In case this is
     * null too use the java working directory "."
     *
     * @param key the location key
     * @return the stored location, the home directory or the working directory
     */
    public File getFileLocationForKeyOrInitWithDefault(String key) {
        File result = getFileLocationForKey(key);
        if (result == null) {
            result = getHomeDir();
            if (result == null) {
                result = new File(".");
            }
        }
        return result;
    }

    /**
     * Retrieve the pre-stored location for the given key. The location is
     * retrieved from the "locations.properties" file at the Config folder.
     *
     * @param key the location key
     * @return the stored location, or null when none is stored or it no
     *         longer exists
     */
    public File getFileLocationForKey(String key) {
        File result = null;
        if (key != null) {
            try {
                File configDir = getConfigDir();
                File configFile = new File(configDir, LOCATIONS_NAME);
                Properties props = new Properties();
                if (configFile.exists()) {
                    try (FileInputStream in = new FileInputStream(configFile)) {
                        props.load(in);
                    } catch (IOException ex) {
                        LOGGER.error(ex);
                    }
                }
                String loc = (String) props.get(key);
                if (loc != null) {
                    result = new File(loc);
                    // A folder that has been removed since it was stored counts as not stored. The
                    // caller then falls back to the home directory or ".".
                    if (!result.exists()) {
                        result = null;
                    }
                }
            } catch (PreferencesException ex) {
                LOGGER.error(ex);
            }
        }
        return result;
    }

    /**
     * Returns null, not an empty array, when the settings file is absent or cannot be read.
     */
    @Override
    public String[] getParams() {
        String[] result = null;
        try {
            File configFile = getConfigFile();
            if (configFile.exists()) {
                try {
                    Properties props = SecurityUtils.loadSecureProperties(configFile);
                    result = props.keySet().toArray(new String[0]);
                } catch (IOException ex) {
                    LOGGER.error(ex);
                } catch (KeyHandlerException ex) {
                    LOGGER.error(ex);
                }
            }
        } catch (PreferencesException ex) {
            LOGGER.error(ex);
        }
        return result;
    }

    /**
     * Deletes the file named by the given name in the config folder. A missing file leaves
     * everything unchanged.
     */
    @Override
    public void removeConfig(String name) {
        if (name != null) {
            try {
                File configDir = getConfigDir();
                File configFile = new File(configDir, name);
                if (configFile.exists()) {
                    configFile.delete();
                }
            } catch (PreferencesException ex) {
                LOGGER.error("Error during load " + name + ".", ex);
            }
        }
    }

    /**
     * The file is written back even when it did not exist before. Removing a key from an empty set
     * therefore creates an empty settings file. A file that cannot be read is left as it is.
     */
    @Override
    public void removeSetting(String name) {
        if (name != null) {
            try {
                File configFile = getConfigFile();
                Properties props = new Properties();
                if (configFile.exists()) {
                    try {
                        props = SecurityUtils.loadSecureProperties(configFile);
                    } catch (IOException ex) {
                        LOGGER.error(ex);
                        return;
                    } catch (KeyHandlerException ex) {
                        LOGGER.error(ex);
                        return;
                    }
                }
                props.remove(name);
                try {
                    SecurityUtils.storeSecureProperties(configFile, props);
                } catch (Exception ex) {
                    LOGGER.error(ex);
                }
            } catch (PreferencesException ex) {
                LOGGER.error(ex);
            }
        }
    }

}
