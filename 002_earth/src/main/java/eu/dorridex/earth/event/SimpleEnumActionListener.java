package eu.dorridex.earth.event;

import java.util.EventListener;

/**
 * Receives the source and the command when a SimpleEnumAction fires.
 */
public interface SimpleEnumActionListener<A> extends EventListener {
    /**
     * Handle an action from an object
     * @param source the source this event is from
     * @param command the command of the action event
     */
    public void handleAction(Object source, A command);
    
}
