package eu.dorridex.earth.event;

import java.util.EventObject;

/**
 * An event carrying a category, a progress value, optional data, and a message code with its
 * message and parameters.
 */
public class InfoEvent <D> extends EventObject{
    private static final long serialVersionUID = -823779661190819622L;

    /**
     * This is the catagory for the  event
     */

    public enum InfoCatagory {

        /**
         * Each category keeps a display name, which getName returns.
         */
        INFO("Info"),
        READY("Ready"),
        ERROR("Error"),
        ALERT("Alert");
        private final String name;

        InfoCatagory(String newName) {
            name = newName;
        }

        public String getName() {
            return name;
        }
    }
    private D data = null;
    /**
     * READY and 0 stay as they are for the message constructors, which set neither data nor
     * progress.
     */
    private  InfoCatagory infoType = InfoCatagory.READY;
    /**
     * Per the constructor doc, 0 means ready, 1 to 100 is percent done, and -1 means not attached
     * to a task. Nothing here checks the range.
     */
    private int progress = 0;
    private String messageCode = null;
    private String[] parameters = null;
    private String message = null;

    public InfoEvent(Object source) {
        // Defaults to no data, READY and progress 0.
        this(source, null, InfoCatagory.READY);
    }
    
    public InfoEvent(Object source, InfoCatagory newInfoType) {
        this(source, null, newInfoType);
    }

    public InfoEvent(Object source, D newData, InfoCatagory newInfoType) {
        this(source, newData, newInfoType, 0);
    }

    /**
     * Creates a new instance of InfoEvent. This will allow messages and progress to be displayed and the curent  progress.
     * @param source The source that is creating this info event.
     * @param newData Any data to be passed with this info event
     * @param newInfoType catogory of info eg. error, ready ect.
     * @param newStatus The current status code 0 is ready 1-100 is the current persent progress of a task,  -1 means this source is not attached to a task.
     */
    public InfoEvent(Object source, D newData, InfoCatagory newInfoType, int newStatus) {
        super(source);
        data = newData;
        progress = newStatus;
        // The category is taken as given; a null is not replaced with READY.
        setInfoType(newInfoType);
    }

    /**
     * Data stays null and progress stays 0 with this constructor.
     */
    public InfoEvent(Object source, InfoCatagory newInfoType, String newMessageCode, String newMessage) {
        super(source);
        setInfoType(newInfoType);
        this.messageCode = newMessageCode;
        this.message = newMessage;
    }

    public InfoEvent(Object source, InfoCatagory newInfoType, String newMessageCode, String newMessage, String[] newParameters) {
        super(source);
        setInfoType(newInfoType);
        this.messageCode = newMessageCode;
        this.message = newMessage;
        // The array is stored as passed, so later changes by the caller show through
        // getParameters.
        this.parameters = newParameters;
    }

    /**
     * Gets any data associated with this info Event
     * @return the data associated with this info Event
     */
    public D getData() {
        return data;
    }

    public void setData(D newData) {
        this.data = newData;
    }

    /**
     * Gets the Info Type of this event
     * @return the Info Type of this event
     */
    public InfoCatagory getInfoType() {
        return infoType;
    }

    /**
     * Gets the progress of this info event
     * @return the progress of this info event
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Gets the message for this info event
     * @return the message for this info event
     */
    public String getMessage() {
        return message;
    }

    /**
     * Gets the message code for this info event
     * @return the message code for this info event
     */
    public String getMessageCode() {
        return messageCode;
    }

    /**
     * Gets the message parameters for this info event
     * @return the message parameters for this info event
     */
    public String[] getParameters() {
        return parameters;
    }

    /**
     * Sets the message for this info event
     * @param message the message for this info event
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets the message code for this info event
     * @param messageCode the message code for this info event
     */
    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    /**
     * Sets the message parameters for this info event
     * @param parameters the message parameters for this info event
     */
    public void setParameters(String[] parameters) {
        this.parameters = parameters;
    }

    /**
     * Sets the Info Type of this event
     * @param infoType The Info Type of this event
     */
    public void setInfoType(InfoCatagory infoType) {
        this.infoType = infoType;
    }
}
