/*
 * Parses, creates and writes DOM documents with the JAXP parser and transformer factories. The
 * static methods do the work: parsing from files, classpath resources, strings or streams goes
 * through getDocumentBuilder, and saving or rendering runs an identity transformer with two-space
 * indentation. Instances hold a validate flag, which the instance overloads forward to their
 * static twins, plus an encoding setting. Parser and transformer failures are rethrown as
 * XmlSerializerException.
 */
package eu.dorridex.earth.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public abstract class XmlHandler {

    /**
     * Message shared by the save methods for transformer failures.
     */
    private static final String ERROR_MESSAGE = "Transformer configuration Exception.";
    public static final String UTF_8_ENCODED = "UTF-8";
    public static final String UTF_16_ENCODED = "UTF-16";
    public static final String ISO_8859_1_ENCODED = "ISO-8859-1";
    /**
     * Default for the instance overloads. False means DTD validation is off and the custom entity
     * resolver is installed.
     */
    private boolean validate = false;
    /**
     * Exposed to callers through getEncoding; the save methods take their encoding as an argument
     * instead.
     */
    private String encoding = UTF_8_ENCODED;

    /**
     * Writes doc to file through an identity transformation in the given encoding, indented by two
     * spaces. The file is created or overwritten.
     */
    public static void saveToFile(File file, Document doc, String encoding)
	    throws XmlSerializerException {

	// a byte stream lets the transformer write in the requested encoding; closed on failure too
	try (FileOutputStream xmlOut = new FileOutputStream(file)) {
	    DOMSource source = new DOMSource(doc);
	    TransformerFactory tf = TransformerFactory.newInstance();
	    // Some transformer factories reject the indent-number attribute with
	    // IllegalArgumentException. The processor-specific indent-amount property set below also
	    // asks for two spaces.
	    try {
		tf.setAttribute("indent-number", new Integer(2));
	    } catch (IllegalArgumentException ex) {
		// should be nothing to do, we ignore this one and hope the next
		// settings will work
	    }
	    Transformer trans = tf.newTransformer();
	    trans.setOutputProperty(OutputKeys.INDENT, "yes");
	    trans.setOutputProperty(OutputKeys.MEDIA_TYPE, "xml");
	    // Both the encoding declared in the prolog and the bytes written follow this value, for
	    // example ISO_8859_1_ENCODED.
	    trans.setOutputProperty(OutputKeys.ENCODING, encoding);
	    trans.setOutputProperty(
		    "{http://xml.apache.org/xslt}indent-amount", "2");
	    trans.transform(source, new StreamResult(xmlOut));

	} catch (javax.xml.transform.TransformerException ex) {
	    throw new XmlSerializerException(ERROR_MESSAGE, ex);
	} catch (TransformerFactoryConfigurationError ex) {
	    throw new XmlSerializerException(ERROR_MESSAGE, ex);
	} catch (IOException ex) {
	    throw new XmlSerializerException(
		    "Io Exception while saving to File", ex);
	}
    }

    /**
     * Same transformation as saveToFile, but onto a stream owned by the caller, which this method
     * does not close.
     */
    public static void saveToStream(OutputStream xmlOut, Document doc,
	    String encoding) throws XmlSerializerException {

	try {
	    TransformerFactory tf = TransformerFactory.newInstance();
	    try {
		tf.setAttribute("indent-number", new Integer(2));
	    } catch (IllegalArgumentException ex) {
		// should be nothing to do, we ignore this one and hope the next
		// settings will work
	    }
	    Transformer trans = tf.newTransformer();
	    trans.setOutputProperty(OutputKeys.INDENT, "yes");
	    trans.setOutputProperty(OutputKeys.MEDIA_TYPE, "xml");
	    trans.setOutputProperty(OutputKeys.ENCODING, encoding);
	    trans.setOutputProperty(
		    "{http://xml.apache.org/xslt}indent-amount", "2");
	    trans.transform(new DOMSource(doc), new StreamResult(xmlOut));

	} catch (javax.xml.transform.TransformerException ex) {
	    throw new XmlSerializerException(ERROR_MESSAGE, ex);
	} catch (TransformerFactoryConfigurationError ex) {
	    throw new XmlSerializerException(ERROR_MESSAGE, ex);
	}
    }

    /**
     * Parses the file using this instance's validate setting.
     */
    public Document loadDocFromFile(File file) throws XmlSerializerException {
	return loadDocFromFile(file, validate);
    }

    /**
     * Failures become XmlSerializerException with a message naming the exception kind and the
     * file; the original exception is not attached.
     */
    public static Document loadDocFromFile(File file, boolean newValidate)
	    throws XmlSerializerException {

	try {
	    DocumentBuilder builder = getDocumentBuilder(newValidate);
	    return builder.parse(file);
	} catch (org.xml.sax.SAXException ex) {
	    throw new XmlSerializerException("SaxException for " + file);
	} catch (java.io.IOException ex) {
	    throw new XmlSerializerException("IOException for " + file);
	} catch (javax.xml.parsers.FactoryConfigurationError ex) {
	    throw new XmlSerializerException("FactoryConfigurationError for "
		    + file);
	} catch (javax.xml.parsers.ParserConfigurationException ex) {
	    throw new XmlSerializerException(
		    "ParserConfigurationException for " + file);
	}
    }

    /**
     * Renders doc to a String with two-space indentation and no explicit encoding. Unlike the save
     * methods, a factory that rejects indent-number here throws IllegalArgumentException to the
     * caller.
     */
    public static String convertToString(Document doc)
	    throws XmlSerializerException {

	StringWriter xmlOut = new StringWriter();
	try {
	    DOMSource source = new DOMSource(doc);
	    TransformerFactory tf = TransformerFactory.newInstance();
	    tf.setAttribute("indent-number", new Integer(2));
	    Transformer trans = tf.newTransformer();
	    trans.setOutputProperty(OutputKeys.INDENT, "yes");
	    trans.setOutputProperty(OutputKeys.MEDIA_TYPE, "xml");
	    trans.setOutputProperty(
		    "{http://xml.apache.org/xslt}indent-amount", "2");
	    trans.transform(source, new StreamResult(xmlOut));

	} catch (javax.xml.transform.TransformerException ex) {
	    throw new XmlSerializerException("TransformerException", ex);
	} catch (TransformerFactoryConfigurationError ex) {
	    throw new XmlSerializerException("TransformerFactoryConfigurationError",
		    ex);
	}

	return xmlOut.toString();
    }

    public Document getDocumentFromPath(String loc, Object loader)
	    throws XmlSerializerException {
	return getDocumentFromPath(loc, validate, loader);
    }

    /**
     * Loads the resource relative to this instance's class.
     */
    public Document getDocumentFromPath(String loc) throws XmlSerializerException {
	return getDocumentFromPath(loc, validate, this);
    }

    /**
     * Looks the resource up through loader's class, so a name without a leading slash is relative
     * to that class's package. A missing resource yields a new empty document, not an error.
     */
    public static Document getDocumentFromPath(String loc,
	    boolean newValidate, Object loader) throws XmlSerializerException {
	InputStream xml = loader.getClass().getResourceAsStream(loc);
	if (xml == null) {
	    return createEmptyDocument();
	} else {
	    return getDocumentFromStream(xml, newValidate);
	}
    }

    public Document getDocumentFromString(String newString)
	    throws XmlSerializerException {

	return getDocumentFromString(newString, validate);
    }

    /**
     * Null input returns null. Otherwise the text is encoded as UTF-8 bytes and parsed.
     */
    public static Document getDocumentFromString(String newString,
	    boolean newValidate) throws XmlSerializerException {

	if (newString == null) {
	    return null;
	}
	InputStream xml = new ByteArrayInputStream(newString.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	return getDocumentFromStream(xml, newValidate);
    }

    public Document getDocumentFromStream(InputStream xml)
	    throws XmlSerializerException {
	return getDocumentFromStream(xml, validate);
    }

    /**
     * Parses a stream with a builder from getDocumentBuilder. Parser, IO and SAX failures are
     * wrapped with their cause.
     */
    public static Document getDocumentFromStream(InputStream xml,
	    boolean newValidate) throws XmlSerializerException {
	try {
	    DocumentBuilder builder = getDocumentBuilder(newValidate);
	    return builder.parse(xml);
	} catch (javax.xml.parsers.ParserConfigurationException ex) {
	    throw new XmlSerializerException("ParserConfigurationException", ex);
	} catch (java.io.IOException ex) {
	    throw new XmlSerializerException("IOException", ex);
	} catch (org.xml.sax.SAXException ex) {
	    throw new XmlSerializerException("SAXException", ex);
	}
    }

    /**
     * Creates a new empty document from a default factory, used by Xml2FJava.toXML and for a
     * missing resource.
     */
    public static Document createEmptyDocument() throws XmlSerializerException {

	try {
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    return builder.newDocument();

	} catch (javax.xml.parsers.ParserConfigurationException ex) {
	    throw new XmlSerializerException("ParserConfigurationException", ex);
	} catch (javax.xml.parsers.FactoryConfigurationError ex) {
	    throw new XmlSerializerException("FactoryConfigurationError", ex);
	}
    }

    public boolean isValidate() {
	return validate;
    }

    public void setValidate(boolean validate) {
	this.validate = validate;
    }

    /**
     * Advances parser by one event and returns that event's text when it carries any, else null.
     * Positioned at the start of <a>x</a>, this gives "x"; for <a/>, the next event is the end
     * tag, which gives null.
     */
    public static String nextText(XMLStreamReader parser)
	    throws XMLStreamException {
	String result = null;
	parser.next();
	if (parser.hasText()) {
	    result = parser.getText();
	}
	return result;
    }

    /**
     * Builds a parser whose validating flag follows newValidate. The resolver is installed only
     * when not validating.
     */
    private static DocumentBuilder getDocumentBuilder(boolean newValidate)
	    throws ParserConfigurationException {
	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	factory.setValidating(newValidate);
	// external general entities are never resolved
	factory.setFeature(
		"http://xml.org/sax/features/external-general-entities", false);
	DocumentBuilder builder = factory.newDocumentBuilder();
	if (!newValidate) {
	    builder.setEntityResolver(new FutureResolver());
	}
	return builder;
    }

    public String getEncoding() {
	return encoding;
    }

    public void setEncoding(String encoding) {
	this.encoding = encoding;
    }
}
