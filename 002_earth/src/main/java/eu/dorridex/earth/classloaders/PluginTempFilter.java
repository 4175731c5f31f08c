/*
 * Accepts files whose names end in ".temp" in any letter case, letting PluginClassLoader find and
 * delete its old jar copies before copying again.
 */
package eu.dorridex.earth.classloaders;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

public class PluginTempFilter implements FileFilter, Serializable{
    
    /**
     * Creates a new instance of PluginTempFilter
     */
    public PluginTempFilter(){
    }

   @Override
   public boolean accept(File file) {
     // Lowercasing first means a name like "lib.jar42.TEMP" matches too.
     if (file.getName().toLowerCase().endsWith(".temp")) {
       return true;
     }
    return false;
   }  
   
}
