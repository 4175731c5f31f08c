package eu.dorridex.earth.gwt.client.file;

import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.ImageBundle;

/**
 * Each method name selects the image file of the same name in this package.
 */
public interface FileImages extends ImageBundle {
   /**
    * The attach image.
    * 
    * @return the image coded into a standard image format.
    */
   AbstractImagePrototype attach();

   /**
    * The delete image.
    * 
    * @return the image coded into a standard image format.
    */
   AbstractImagePrototype delete();

}
