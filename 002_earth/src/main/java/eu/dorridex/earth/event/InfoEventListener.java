package eu.dorridex.earth.event;

import java.util.EventListener;

/**
 * Receives InfoEvents whose data has type D.
 */
public interface InfoEventListener <D> extends EventListener {
    
    /**
     * Handles an event from an object
     * @param event the info event to handle
     */
    public void handleInfoEvent(InfoEvent<D> event);
    
}
