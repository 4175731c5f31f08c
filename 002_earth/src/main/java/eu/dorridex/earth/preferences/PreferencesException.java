package eu.dorridex.earth.preferences;

/**
 * <p>
 * Thrown when the preferences could not be handled.
 * </p>
 */
public class PreferencesException extends Exception {

    /**
     * Constructor, with no arguments.
     */
    public PreferencesException() {
    }

    /**
     * Alternate constructor to use, that will provide a message.
     *
     * @param newMessage The message.
     */
    public PreferencesException(String newMessage) {
        // The message is stored as is and may be null.
        super(newMessage);
    }

    /**
     * Alternate constructor to use, that will provide the exceptio thrown.
     *
     * @param orgException The exception throw elsewhere.
     */
    public PreferencesException(Throwable orgException) {
        // With no message given, getMessage returns the cause's toString.
        super(orgException);
    }

    /**
     * Alternate constructor to use, that will provide a message and exception.
     *
     * @param newMessage The message.
     * @param orgException The exception throw elsewhere.
     */
    public PreferencesException(String newMessage, Throwable orgException) {
        // Keeps both the message and the cause, so the original stack trace stays attached.
        super(newMessage, orgException);
    }
}
