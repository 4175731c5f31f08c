/*
 * Checked exception reporting parsing, transforming or file failures from XmlHandler, optionally
 * with the underlying cause.
 */
package eu.dorridex.earth.xml;

@SuppressWarnings("serial")
public class XmlSerializerException extends Exception {

    public XmlSerializerException() {
    }

    public XmlSerializerException(String orgMessage) {
	super(orgMessage);
    }

    public XmlSerializerException(Throwable orgThrowable) {
	super(orgThrowable);
    }

    public XmlSerializerException(String orgMessage, Throwable orgThrowable) {
	super(orgMessage, orgThrowable);
    }
}
