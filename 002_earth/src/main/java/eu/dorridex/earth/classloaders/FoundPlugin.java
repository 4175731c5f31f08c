package eu.dorridex.earth.classloaders;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One plugin name with every version directory that held matching classes, kept in the order they
 * were added.
 */
public class FoundPlugin implements Serializable{
   private String plugin = null;
   private ArrayList<FoundVersion> version = new ArrayList<FoundVersion>();
  
   /**
    * Creates a new instance of FoundPlugin
    * @param newPlugin The name of the Found plugin
    */
   public FoundPlugin(String newPlugin){
      plugin = newPlugin;
   }
   
   /**
    * Gets the name of the plugin that contains the class
    * @return The name of the plugin that contains the class
    */
   public String getPlugin() {
      return plugin;
   }
     
   /**
    * Sets the name of the plugin that contains the class
    * @param plugin The name of the plugin that contains the class
    */
    public void setPlugin(String plugin) {
       this.plugin = plugin;
    }
    
    /**
     * Adds a version that contains the classes
     * @param newVersion The version that contains the classes
     */
    public void addVersion(FoundVersion newVersion) {
       version.add(newVersion);
    }
    
    /**
     * Gets the list of versions of the plugin that contain the classes
     * @return The list of versions of the plugin that contain the classes
     */
    public FoundVersion[] getVersions() {
       // Returns a new array each call, so changing it does not touch the stored list. With no
       // versions added it is empty, never null.
       return version.toArray(new FoundVersion[0]);
    }
   
}
