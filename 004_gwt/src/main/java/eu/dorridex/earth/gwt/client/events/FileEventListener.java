package eu.dorridex.earth.gwt.client.events;

import java.util.EventListener;

/**
 * Listens to information from the file input system.
 */
public interface FileEventListener extends EventListener {
   /**
    * Handles the changes.
    * 
    * @param newEvent the information that have changed.
    */
   void handleFileEvent(FileEvent newEvent);
}
