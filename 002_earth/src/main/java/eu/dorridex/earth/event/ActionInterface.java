package eu.dorridex.earth.event;

import javax.swing.Action;

/**
 * A Swing Action that also carries a text code for language lookup and the name of a png icon.
 */
public interface ActionInterface extends Action {
  /**
    * Gets Gets the Text code to lookup for a displaying this action if you want it to change languages
    * @return the Text code to load
    */    
   public String getTextCode();
   
   
  /**
    * Gets the name of the icon to load for this action (.png format)
    * @return the name of the icon to load for this action
    */  
public String getIconName();
   
}
