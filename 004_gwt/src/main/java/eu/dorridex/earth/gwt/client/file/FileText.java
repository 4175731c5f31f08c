package eu.dorridex.earth.gwt.client.file;

import com.google.gwt.i18n.client.Constants;

/**
 * Each method returns the value stored under the key of the same name.
 */
public interface FileText extends Constants {

   /**
    * What is showen when we want to add a file.
    * 
    * @return the text.
    */
   public String add();

   /**
    * What is showen when we want to remove a file.
    * 
    * @return the text.
    */
   public String remove();
}
