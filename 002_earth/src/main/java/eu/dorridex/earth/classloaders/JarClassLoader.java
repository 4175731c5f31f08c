package eu.dorridex.earth.classloaders;

import eu.dorridex.earth.logging.ExtendedLog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.log4j.Logger;

/**
 * Loader over a fixed list of jar URLs that can also scan those jars for classes implementing a
 * given interface.
 */
public class JarClassLoader extends URLClassLoader {
   private static final Logger LOGGER = ExtendedLog.getLogger(JarClassLoader.class);

    /**
     * Creates a new instance of JarClassLoader
     * @param urls The URLs to search, these may be file paths to search.
     * @param parent The parent class loader to base this loader off.
     */
    public JarClassLoader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }
    
    /**
     * Creates a new instance of JarClassLoader
     * @param urls The URLs to search, these may be file paths to search.
     */
    public JarClassLoader(URL[] urls) {
        super(urls);
    }
    
    /**
     * Gets all classes that implment a paticular interface
     * @param interfacename The the name of the interface the classes will have
     * @return The array of classes this loader was able to find
     */    
    public Class[] getClassesforInterface(Class interfacename) {
        ArrayList<Class> found = new ArrayList<Class>();
        URL[] u = getURLs();
        for (int i = 0; i < u.length; i++) {
          // Jars are scanned in URL order, and all results go into one list.
          searchJar(u[i], interfacename, found);  
        }
        return found.toArray(new Class[0]);
    }
    
    
    /**
     * Looks for the class within the jar file. This is used because the jar file loaded might have different dependiencies so we want to look in the context of that class loader
     * @param u The URL to read as a jar file and look for classes that implment a particular interface 
     * @param interfacename The interface the classes will have.
     * @param found The list that will hold the results
     */
    private void searchJar(URL u, Class interfacename, ArrayList<Class> found) {
        // Only local file URLs that point at a regular file are opened. Directories, missing files
        // and other protocols are skipped without a message.
        if ("file".equalsIgnoreCase(u.getProtocol())) {
          File temp = new File(java.net.URI.create(u.toString()));
           if (temp.isFile()) {
             try {
                JarFile jar = new JarFile(temp); 
                   Enumeration enumeration = jar.entries();
                    while (enumeration.hasMoreElements()) {
                       JarEntry element = (JarEntry) enumeration.nextElement();
                       if (element.getName().endsWith(".class")) {
                          // Turns an entry path into a class name, e.g. "com/x/Foo.class" becomes
                          // "com.x.Foo".
                          String name = element.getName().substring(0, element.getName().indexOf(".class")).replace('/', '.');
                          try {
                              // Checks what this loader has already defined first. Calling
                              // findClass again for the same name would define it twice and fail
                              // with a LinkageError.
                              Class theClass = super.findLoadedClass(name);
                              if(theClass == null) {
                                 // findClass skips the parent, so the class is defined by this
                                 // loader from its own jars.
                                 theClass = super.findClass(name);
                              }
                              // Also matches a class that gets the interface through a
                              // superclass or another interface, but not the interface itself.
                              if(interfacename.isAssignableFrom(theClass) && !interfacename.equals(theClass)) {
                                 found.add(theClass);
                              }
                          } catch (ClassNotFoundException e)  {
                             // A class that cannot be loaded is logged, and the scan goes on with
                             // the next entry.
                             JarClassLoader.LOGGER.error(e);
                          } catch (NoClassDefFoundError e)  {
                             JarClassLoader.LOGGER.error(e);
                          } catch (LinkageError e)  {
                             JarClassLoader.LOGGER.error(e);
                          }
                       }
                    }
                    jar.close();
               } catch (IOException e)  {
                   JarClassLoader.LOGGER.error(e);  
               }
            }
        }
    
    }

}
