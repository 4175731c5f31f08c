package eu.dorridex.earth.event;

import java.util.EventObject;

/**
 * An event carrying one of four generic result codes.
 */
public class FutureEvent extends EventObject {
    /**
     * Fixed so that serialized events stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -9010587914641446472L;
    

    public enum GenericCodes {ERROR, CANCEL, OK, NO}
    /**
     * The CANCEL default is always replaced by the constructor argument, which may be null.
     */
    private GenericCodes command  = GenericCodes.CANCEL;
    
    /**
     * Creates a new instance of FutureEvent.This will allow erros and such to be passed around.
     * @param source The resource that is generating the error
     * @param newCommand The command for this event thay may be an error messge or something.
     */
    public FutureEvent(Object source, GenericCodes newCommand) {
        super(source);
        command = newCommand;
    }

    
   /**
    * Gets the event command or error message
    * @return The event command or error message
    */ 
   public GenericCodes getCommand() {
        return command;
    }
    
   /**
    * Sets the event command or error message
    * @param newCommand The event command or error message 
    */ 
    public void setCommand(GenericCodes newCommand) {
        this.command = newCommand;
    }

    
}
