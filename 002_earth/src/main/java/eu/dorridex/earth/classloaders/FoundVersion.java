package eu.dorridex.earth.classloaders;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The classes found under one plugin version, kept in insertion order. Duplicates are not filtered
 * out.
 */
public class FoundVersion implements Serializable {
   private String pluginVersion = null;
   private ArrayList<Class> pluginClasses = new ArrayList<Class>();
   
   /**
    * Creates a new instance of FoundVersion
    * @param newVersion The version number of this version
    */
   public FoundVersion(String newVersion){
      pluginVersion = newVersion;
   }
   
   /**
    * Gets the plugin classses for this version
    * @return The plugin classses for this version
    */
   public Class[] getPluginClasses() {
      // A new array on every call. With no classes added it is empty, never null.
      return pluginClasses.toArray(new Class[0]);
   }
   
   /**
    * Gets the version for this plugin version
    * @return The version for this plugin version
    */
   public String getPluginVersion() {
      return pluginVersion;
   }
   
   /**
    * Adds a class to this plugin version
    * @param theClass The class to add to this version
    */
   
   public void addClass(Class theClass){
      pluginClasses.add(theClass);
   }
   
    /**
     * Sets the version for this plugin
     * @param version The version for this plugin
     */
    public void setPluginVersion(String version) {
        this.pluginVersion = version;
    }
  
}
