/*
 * Checked exception through which the XML object conversion reports failures, carrying the
 * underlying exception as its cause.
 */
package eu.dorridex.earth.xml;

@SuppressWarnings("serial")
public class Xml2FJavaException extends Exception {

    public Xml2FJavaException() {
	super();
    }

    public Xml2FJavaException(String message) {
	super(message);
    }

    public Xml2FJavaException(String message, Throwable cause) {
	super(message, cause);
    }

    public Xml2FJavaException(Throwable cause) {
	super(cause);
    }
}
