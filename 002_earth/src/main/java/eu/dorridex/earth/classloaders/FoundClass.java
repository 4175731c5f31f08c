package eu.dorridex.earth.classloaders;

import java.io.Serializable;

/**
 * Pairs a found class with the plugin name and version of the directory it came from. It defines
 * no equals or hashCode, so two instances count as equal only when they are the same object.
 */
public class FoundClass implements Serializable {
 private String pluginVersion = null;
 private String plugin = null;
private Class theClass = null;
  
    /**
     * Creates a new instance of FoundClass
     * @param newPlugin The Plugin that holds this class
     * @param newVersion The version number of the plugin that holds this class
     * @param newTheClass The class that was found.
     */
    public FoundClass(String newPlugin, String newVersion, Class newTheClass){
        // No argument is checked, so any of the three may be null.
        this.pluginVersion = newVersion;
        this.theClass = newTheClass;
        this.plugin = newPlugin;
    }
    
    /**
     * Gets the class that was found
     * @return The class that was found
     */
    public Class getTheClass() {
        return theClass;
    }
    
    
    /**
     * Gets the version of the plugin that contains the class
     * @return The version of the plugin that contains the class
     */
    
    public String getPluginVersion() {
        return pluginVersion;
    }
    
    
    /**
     * Gets the plugin that contains the class
     * @return The palugin that contains the class
     */
    public String getPlugin() {
        return plugin;
    }
  
 
    /**
     * Sets the class that was found
     * @param theClass The class that was found
     */
    public void setTheClass(Class theClass) {
        this.theClass = theClass;
    }
    
    
    /**
     * Sets the version of the plugin that contains the class
     * @param version The version of the plugin that contains the class
     */
    public void setPluginVersion(String version) {
        this.pluginVersion = version;
    }
    
    /**
     * Sets the plugin that contains the class
     * @param plugin The plugin that contains the class
     */
    public void setPlugin(String plugin) {
        this.plugin = plugin;
    }
    
  
}
