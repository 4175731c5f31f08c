package eu.dorridex.earth.event;

import java.util.EventListener;

/**
 * Receives the source action, its command and its data when an EnumAction fires.
 */
public interface EnumActionListener<A,D> extends EventListener {
    /**
     * Handles any event action
     * @param source the souce that created this event
     * @param command the command for the event
     * @param data An extra data objec for the event
     */    
    public void handleAction(Object source, A command, D data);
    
}
