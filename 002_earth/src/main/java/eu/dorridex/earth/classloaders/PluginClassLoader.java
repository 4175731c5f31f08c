package eu.dorridex.earth.classloaders;

import eu.dorridex.earth.file.FileUtils;
import eu.dorridex.earth.logging.ExtendedLog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Keeps one JarClassLoader per subdirectory of the plugin directory, keyed by directory name. Each
 * loader reads from temporary copies of that directory's jars.
 */
public class PluginClassLoader implements Serializable {
    private static final Logger LOGGER = ExtendedLog.getLogger(PluginClassLoader.class);
    private static final PluginJarFilter FILTER = new PluginJarFilter(); 
    private static final PluginTempFilter TEMP = new PluginTempFilter(); 
    private Hashtable<String, JarClassLoader> pluginsCache = new Hashtable<String, JarClassLoader>();
  
    /**
     * Creates a new PluginClassLoader
     * @param pluginDir The plugins dirs to load classes from
     * @param parent THe parent class loader, defualts to the one of this current class
     */
    public PluginClassLoader(File pluginDir, ClassLoader parent) {
      File[] plugins = pluginDir.listFiles();
      // A missing or unreadable plugin directory gives no plugins.
      for (int i = 0; plugins != null && i < plugins.length; i++) {
          if (plugins[i].isDirectory()) {
             // true means old temp copies are removed and fresh ones are made for this loader.
             JarClassLoader pluginLoader = new JarClassLoader(getUrlsForDir(plugins[i], true), parent);
             pluginsCache.put(plugins[i].getName(), pluginLoader);
          }
      }
    }
  
     /**
     * Creates a new PluginClassLoader
     * @param pluginDir The plugins dirs to load classes from
     */
    public PluginClassLoader(File pluginDir) {
       this(pluginDir, PluginClassLoader.class.getClassLoader());
    }
   
   
    /**
     * Gets the URLs in a directory
     * @param pluginDir The directory to load the jar files as URls from.
     * @return The URLs in a directory
     */
   public static URL[] getUrlsForDir(File pluginDir, boolean createTemp) {
         if (createTemp) {
            File[] temps = pluginDir.listFiles(TEMP);
            if (temps != null) {
               for (int i = 0; i < temps.length; i++) {
                  // Removes copies made by an earlier run. A failed delete is ignored.
                  temps[i].delete();
               }
            }
         }
        File[] plugins = pluginDir.listFiles(FILTER);
        if (plugins != null) {
            URL[] urlList = new URL[plugins.length];
            // One timestamp per call, so every copy made in this call has the same suffix.
            long time = System.currentTimeMillis();
            for (int i = 0; i < urlList.length; i++) {
               try {
                  if(createTemp) {
                     urlList[i] = createTemp(plugins[i], time); 
                  } else {
                     urlList[i] = plugins[i].toURI().toURL();
                  }
                } catch (MalformedURLException ex) {
                   // Any failure returns an empty array, so one bad file leaves the whole
                   // directory without URLs.
                   return new URL[0];
                } catch (IOException ex) {
                   LOGGER.error("Error copying " + plugins[i] + ", " + pluginDir + " gets no URLs.", ex);
                   // The copies made in this call, the failed one too, are removed.
                   for (int j = 0; j <= i; j++) {
                      tempFileFor(plugins[j], time).delete();
                   }
                   return new URL[0];
               }
            }
            return urlList;
          } else {
             return new URL[0];
         }
    }
   
      /**
       * Creates a temp file
       * @param org The file to create a temp file of
       * @param time the time number to embed in the temp file.
       * @throws java.io.IOException  If there is an Error making the temp file.
       * @return The temp file as a URL
       */
      private static URL createTemp(File org, long time) throws IOException {
         // The ".temp" ending is what PluginTempFilter matches when later calls clean up.
         File newFile = tempFileFor(org, time);
            FileUtils.copyInBlock(org, newFile);
         // The copy is also removed when the JVM exits normally.
         newFile.deleteOnExit();
         return newFile.toURI().toURL();
     }

      /**
       * The copy of org for the given time, e.g. lib.jar with time 42 gives lib.jar42.temp beside it.
       */
      private static File tempFileFor(File org, long time) {
         return new File(org.getParentFile(), org.getName() + time + ".temp");
      }
      
      
    /**
     * Gets all classes that implment a paticular interface in this class loader
     * @param interfacename The the name of the interface the classes will have
     * @return The array of classes this loader was able to find
     */    
    public Class[] getClassesforInterface(Class interfacename) {
        // Keyed by Class, so only the same Class object is merged. The same class name defined by
        // two plugin loaders appears twice, and the result order is not defined.
        Hashtable<Class, Class> found = new Hashtable<Class, Class>();
        Enumeration<JarClassLoader> walker = pluginsCache.elements();
        while (walker.hasMoreElements()) {
            JarClassLoader plugin = walker.nextElement();
            Class[] newFound = plugin.getClassesforInterface(interfacename);
            for (int i = 0; i < newFound.length; i++) {
                found.put(newFound[i], newFound[i]);
            }
        }
        return  (Class[])  found.values().toArray(new Class[0]);
    }
    
    /**
     * Load the class with this plugin loader
     * @param newClass The name of the class to load
     * @throws java.lang.ClassNotFoundException If the class was not found
     * @return The Class  that was found
     */    
    public Class loadClass(String newClass) throws ClassNotFoundException {
        Enumeration<JarClassLoader> walker = pluginsCache.elements();
        // Loaders are tried in Hashtable order, which is not defined, and the first one that finds
        // the class wins.
        while (walker.hasMoreElements()) {
            JarClassLoader plugin = walker.nextElement();
            Class newFound = null;
            
            try {
             // Each loader asks its parent first, so a class the parent can see comes from there.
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
