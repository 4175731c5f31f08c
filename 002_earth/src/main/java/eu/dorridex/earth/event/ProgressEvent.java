package eu.dorridex.earth.event;

import java.util.EventObject;

/**
 * A progress update whose meaning depends on its type: STATUS, INFO, READY, ERROR or MAX.
 */
public class ProgressEvent extends EventObject{
    private static final long serialVersionUID = -704064253257338212L;
        /**
     * Used for general status update.
     */
    public static final int STATUS = 0;
            /**
     * Used for general status update.
     */
    public static final int INFO = 1;
   /**
     * Status is ready.
     */
    public static final int READY = -1;
    /**
     * Use for an error status. Caution the time is not really a good time for this. An error based event should be used
     */
    public static final int ERROR = 2;
     /**
     * Use for to set the max number of steps. Caution the time is not really a good time for this. 
     */
    public static final int MAX = 3;
    private Object data = null;
    /**
     * Type codes are plain ints and are not checked. READY is -1, not the number after MAX.
     */
    private int type = STATUS;
    /**
     * For a MAX event this is the total number of steps; otherwise it is the current step.
     */
    private int progress = 0;
    
    /**
     * Creates a new instance of ProgressEvent. This will allow messages and progress to be displayed
     * @param source The resource that is creating this progress event
     * @param progressType The type of progress evnet you want to send
     */
    public ProgressEvent(Object source, int progressType) {
        // Progress 0 and no data.
        this(source, null, progressType, 0);
    }
    
    /**
     * Creates a new instance of ProgressEvent. This will allow messages and progress to be displayed
     * @param source The resource that is creating this progress event
     * @param newProgress The current progress step number or max number of steps
     */
    public ProgressEvent(int newProgress, Object source) {
        // Here the int is the progress, while in the (Object, int) constructor it is the type.
        // Only the argument order tells the two apart.
        this(source, null, STATUS, newProgress);
    }
    
   /**
    * Creates a new instance of ProgressEvent. This will allow messages and progress to be displayed
    * @param newProgress The current progress step number or max number of steps
    * @param message The message to display
    * @param source The resource that is creating this progress event
    */
    public ProgressEvent(int newProgress, String message, Object source) {
        // The message is stored as the event data and is read back with getData.
        this(source, message, STATUS, newProgress);
    }
    
       /**
     * Creates a new instance of ProgressEvent. This will allow messages and progress to be displayed
     * @param source The resource that is creating this progress event
     * @param newData Any data that is to be sent with this progress event
     * @param progressType The type of progress evnet you want to send
     * @param newProgress The current progress step number or max number of steps
     */
    public ProgressEvent(Object source, Object newData, int progressType, int newProgress) {
        super(source);
        data = newData;
        type = progressType;
        progress = newProgress;
    }

    /**
     * Gets the Data linked to this progress event
     * @return the data linked to this progress event
     */
    public Object getData() {
        return data;
    }
    
    /**
     * Sets the Data linked to this progress event
     * @param newData the data linked to this progress event
     */
    public void setData(Object newData) {
        this.data = newData;
    }

    /**
     * Gets the type of progress event
     * @return the Type of progress event, see ProgressEvent for codes.
     */
    public int getType() {
        return type;
    }
   

    /**
     * The current step, or for a MAX event the total step count.
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Sets the max step number in this progress event
     * @param progress the max step number in this progress event
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

}
