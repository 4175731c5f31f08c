package eu.dorridex.earth.event;

import java.util.EventListener;

/**
 * Receives FutureEvent results such as OK, CANCEL, NO or ERROR.
 */
public interface FutureEventListener extends EventListener {
    
  /**
   * Handles any eventin this object
   * @param event A future event that was sent
    */       
    public void handleFutureEvent(FutureEvent event);
    
}
