package eu.dorridex.earth.classloaders;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * One JarClassLoader per subdirectory, keyed by directory name such as "plugin1-1.0". The jars are
 * used in place, with no temp copies.
 */
public class VersionedPluginClassLoader implements Serializable {
   private  Hashtable<String,JarClassLoader> pluginsCache = new Hashtable<String,JarClassLoader>();
  
    /**
     * Creates a new instance of VersionedPluginClassLoader
     * @param parent  The pernet class loader.
     * @param pluginDir The directories to search for plugins in.
     */
    public VersionedPluginClassLoader(File pluginDir, ClassLoader parent) {
      File[] plugins = pluginDir.listFiles();
      // A missing or unreadable plugin directory gives no plugins.
      for (int i = 0; plugins != null && i < plugins.length; i++) {
          if(plugins[i].isDirectory()){
            // false means no copies are made and existing ".temp" files are left alone.
            JarClassLoader pluginLoader = new JarClassLoader(PluginClassLoader.getUrlsForDir(plugins[i], false), parent);
            pluginsCache.put(plugins[i].getName(), pluginLoader);
          }
        }
    }
  
  
    /**
     * Creates a new instance of VersionedPluginClassLoader
     * @param pluginDir The directories to search for plugins in.
     */
    public VersionedPluginClassLoader(File pluginDir) {
       this(pluginDir, VersionedPluginClassLoader.class.getClassLoader());
    }
   
   
    /**
     * Gets a versioned list of classes that implment a paticular interface 
     * @param interfacename The interface name that all classes found will have
     * @return The list of classes found
     */
    public FoundPlugin[] getVersionedClassesforInterface(Class interfacename) {
        // Keyed by plugin name, so the directories "plugin1-1.0" and "plugin1-2.0" become two
        // versions of one FoundPlugin.
        Hashtable<String, FoundPlugin> found = new Hashtable<String, FoundPlugin>();
        Enumeration<String> walker = pluginsCache.keys();
        while (walker.hasMoreElements()) {
            String key = walker.nextElement();
            JarClassLoader plugin = pluginsCache.get(key);
             Class[] newFound = plugin.getClassesforInterface(interfacename);
            // A directory with no matching class adds no plugin and no version.
            if (newFound != null && newFound.length > 0) {
                 String version = extractVersion(key);
                 String pluginName = extractName(key);
                 FoundPlugin cur = found.get(pluginName);
                 if(cur == null){
                    cur = new FoundPlugin(pluginName);
                   found.put(pluginName, cur);
                 }
                 // A new FoundVersion per directory, so two directories with the same name and
                 // version give two entries.
                 FoundVersion versionFound = new FoundVersion(version);
                 for (int i = 0; i < newFound.length; i++) {
                    versionFound.addClass(newFound[i]);
                  }
                 cur.addVersion(versionFound);
             }
         }
      // The order of plugins, and of versions within a plugin, follows Hashtable enumeration and
      // is not defined.
      return  (FoundPlugin[]) found.values().toArray(new FoundPlugin[0]);
    }
   
   
     /**
     * Gets a List of classes that implment a particular interface  
     * @param interfacename The name of the interface all classes found will have
     * @return THe list of classes found
     */
    public FoundClass[] getClassesforInterface(Class interfacename) {
        // FoundClass has no equals, so every entry is kept and this table removes no duplicates.
        Hashtable<FoundClass, FoundClass> found = new Hashtable<FoundClass, FoundClass>();
        Enumeration<String> walker = pluginsCache.keys();
        while (walker.hasMoreElements()) {
            String key = walker.nextElement();
            JarClassLoader plugin = pluginsCache.get(key);
            String version = extractVersion(key);
            String pluginName = extractName(key);
            Class[] newFound = plugin.getClassesforInterface(interfacename);
            for (int i = 0; i < newFound.length; i++) {
               FoundClass newValue = new FoundClass(pluginName, version, newFound[i]);
               found.put(newValue, newValue);
            }
        }
        return    (FoundClass[]) found.values().toArray(new FoundClass[0]);
    }
   
   
   /**
    * Gets the version number from is version name
    * @param name the name to convert to a version name eg. plugin1-1.0 would give 1.0
    * @return the version number from the version name
    */
   private static String extractVersion(String name){
      int end = name.lastIndexOf("-");
      if (end > -1) {
       return name.substring(end + 1, name.length());  
     } else {
       return "1.0";  
      }
   }
   
   
     /**
    * Gets the plugin name from its version name
    * @param name the name to convert to a plugin name eg. plugin1-1.0 would give plugin1
    * @return the plugin name from the version name
    */
   private static String extractName(String name){
      int end = name.lastIndexOf("-");
      if (end > -1) {
       return name.substring(0, end);  
     } else {
       return name;  
      }
   }
   
   /**
    * Load a Class using this class loader
    * @param newClass The name of the Class to load eg. com.future-earth.SuperClass
    * @return The Class that is being loaded
    * @throws java.lang.ClassNotFoundException If a class is not found this exception will be thrown
    */
    public Class loadClass(String newClass) throws ClassNotFoundException {
        // The first loader in undefined Hashtable order that finds the class wins, and each loader
        // asks its parent first.
        Enumeration<JarClassLoader> walker = pluginsCache.elements();
        while (walker.hasMoreElements()) {
            JarClassLoader plugin = walker.nextElement();
            Class newFound = null;
            try {
             newFound = plugin.loadClass(newClass);
            } catch (ClassNotFoundException ex) {
              
            }
            if(newFound != null) {
               return newFound;
            }
        }
        throw new ClassNotFoundException("Class " + newClass + " Could not be found.");
    }

    
}
