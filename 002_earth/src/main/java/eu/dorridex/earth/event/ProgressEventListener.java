package eu.dorridex.earth.event;

import java.util.EventListener;

/**
 * Receives ProgressEvents. Use getType to know what getProgress means.
 */
public interface ProgressEventListener extends EventListener {
    
    /**
     * Used to handle an progress event that was sent.
     * @param event  The progrees event to handle 
     */
    public void handleProgressEvent(ProgressEvent event);
}
