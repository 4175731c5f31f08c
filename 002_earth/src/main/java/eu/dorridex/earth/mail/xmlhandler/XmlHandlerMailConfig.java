package eu.dorridex.earth.mail.xmlhandler;

import eu.dorridex.earth.mail.MailConfig;
import eu.dorridex.earth.xml.XmlHandler;
import eu.dorridex.earth.xml.XmlSerializerException;

import java.io.File;
import java.io.OutputStream;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Marchaller and unmarchaller xml logic.
 *
 *
 */
public class XmlHandlerMailConfig extends XmlHandler implements Serializable {

    /**
     * Root element.
     */
    private static final String MAILCONFIG = "MailConfig";

    /**
     * Marchal the given object to the given file.
     *
     * @param file The file to save the object to
     * @param bean The object to marchal to xml
     * @throws XmlSerializerException if anything goes wrong during the marchal
     * of this bean.
     */
    public void marchal(File file, MailConfig bean) throws XmlSerializerException {
        Document doc = this.createEmptyDocument();

        this.marchalBean(doc, bean, XmlHandlerMailConfig.MAILCONFIG);
        this.saveToFile(file, doc, this.getEncoding());
    }

    /**
     * Marchal the given object to a string and return this string.
     *
     * @param bean The object to marchal to xml
     * @throws XmlSerializerException if anything goes wrong during the marchal
     * of this bean.
     * @return A String with the XML data of this bean
     */
    public String marchal(MailConfig bean) throws XmlSerializerException {
        Document doc = this.createEmptyDocument();

        this.marchalBean(doc, bean, XmlHandlerMailConfig.MAILCONFIG);
        return this.convertToString(doc);
    }

    /**
     * Marchal the given object to a document and return this document.
     *
     * @param bean The object to marchal to xml
     * @throws XmlSerializerException if anything goes wrong during the marchal
     * of this bean.
     * @return A Document with the XML data of this bean
     */
    public Document marchalToDocument(MailConfig bean) throws XmlSerializerException {
        Document doc = this.createEmptyDocument();

        this.marchalBean(doc, bean, XmlHandlerMailConfig.MAILCONFIG);
        return doc;
    }

    /**
     * Marchals the given object to an outputstream.
     * @param bean The bean to marchal
     * @param stream The stream to marchal to.
     * @throws XmlSerializerException When the marchalling fails.
     */
    public void marchal(MailConfig bean, OutputStream stream) throws XmlSerializerException {
        Document doc = this.createEmptyDocument();

        this.marchalBean(doc, bean, XmlHandlerMailConfig.MAILCONFIG);
        this.saveToStream(stream, doc, this.getEncoding());
    }

    /**
     * Adds the bean as an element under the document element.
     *
     * @param doc The XML document to use.
     * @param bean The bean to marchal to xml.
     * @param name The name for this element.
     * @throws XmlSerializerException if anything goes wrong during the marchal
     * of this bean.
     */
    private void marchalBean(Document doc, MailConfig bean, String name) throws XmlSerializerException {
        // A null bean adds nothing, so the result holds only what createEmptyDocument produced.
        if (bean == null) {
            return;
        }
        // If the empty document has no root element, getDocumentElement is null and addElement
        // makes the MailConfig element the root.
        XmlSerializerMailConfig.addElement(doc, doc.getDocumentElement(), name, bean);
    }

    /**
     * Unmarchals xml file to a bean.
     *
     * @param file The file to load
     * @throws XmlSerializerException When the unmarchal fails.
     * @return The loaded bean
     */
    public MailConfig unmarchal(File file) throws XmlSerializerException {
        Document doc = this.loadDocFromFile(file);
        // The root element itself is read as the MailConfig element, so its direct children must
        // be the field tags.
        return this.unmarchalBean(doc.getDocumentElement());
    }

    /**
     * Unmarchals xml file to a bean.
     * <br><strong>pre:</strong> <ul> <li>The path this method is given is
     * relative to the class path. The filename contained
     * in this path should make no assumptions about the classpath positioning.
     * </li> </ul>
     *
     * @param classPath The file to load
     * @throws XmlSerializerException When the unmarchal fails.
     * @return The loaded bean.
     */
    public MailConfig unmarchal(String classPath) throws XmlSerializerException {
        // The path is resolved by XmlHandler against the classpath, as the precondition above
        // requires.
        Document doc = this.getDocumentFromPath(classPath, this);
        return this.unmarchalBean(doc.getDocumentElement());
    }

    /**
     * Unmarchals xml file to a bean. The node is the actual mail node.
     *
     * @param node The node to unmarchal
     * @throws XmlSerializerException When the unmarchal fails.
     * @return The loaded bean
     */
    public MailConfig unmarchal(Node node) throws XmlSerializerException {
        // The node is used as is, so callers pass the MailConfig element itself, not its parent.
        return this.unmarchalBean(node);
    }

    /**
     * The actual unmarchalling logic.
     * @param node The node to unmarchal
     * @throws XmlSerializerException When the unmarchal fails.
     * @return The loaded bean, or null if the node is null
     */
    private MailConfig unmarchalBean(Node node) throws XmlSerializerException {
       // A null node gives null rather than an empty MailConfig.
       if (node == null) {
            return null;
       }
       return XmlSerializerMailConfig.getDataFromNode(node);
    }
}
