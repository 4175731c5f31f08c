package eu.dorridex.earth.security;

/**
 *
 * Exception in the encrytion classes.
 *
 */
public class DesException extends java.lang.Exception {

    /**
     * Default constructor.
     */
    public DesException() {
    }

    /**
     * Constructs an instance of <code>DesException</code> with the specified
     * detail message.
     *
     * @param newMessage the detail message.
     */
    public DesException(String newMessage) {
        super(newMessage);
    }

    /**
     * Constructs an instance of <code>DesException</code> with the specified
     * detail message and a reference to the masked exception.
     *
     * @param newMessage the detail message.
     * @param newThrowable the masked exception.
     */
    public DesException(String newMessage,
            java.lang.Throwable newThrowable) {
        super(newMessage, newThrowable);
    }

    /**
     * Constructs an instance of <code>DesException</code> with the reference to
     * the masked exception.
     *
     * @param newThrowable the detail Throwable.
     */
    public DesException(java.lang.Throwable newThrowable) {
        super(newThrowable);
    }
}
