package eu.dorridex.earth.xml.object;

import eu.dorridex.earth.logging.ExtendedLog;
import eu.dorridex.earth.xml.XmlHandler;
import eu.dorridex.earth.xml.XmlSerializerException;

import java.io.File;
import java.io.InputStream;

import org.apache.log4j.Logger;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reader and writer for XML files. Nodes the mapper handles are stored through
 * the mapper and kept as placeholders; when writing, the mapper creates the
 * nodes for those placeholders again.
 */
public class XmlElementHandler {

    /**
     * Logger used by this class.
     */
    private static final Logger LOGGER = ExtendedLog
            .getLogger(XmlElementHandler.class);
    /**
     * The mapper to use to translate names to nodes, and nodes to names.
     */
    private XmlDataMapper mapper = null;

    /**
     * Constructor, this will create the reader and writer.
     * 
     * @param pMapper the mapper used for storing info.
     */
    public XmlElementHandler(XmlDataMapper pMapper) {
        mapper = pMapper;
    }

    /**
     * Load the given data into an object.
     * 
     * @param input the input stream to load the data from.
     * 
     * @return the created object.
     * @throws XmlSerializerException when the XML cannot be read.
     */
    public XmlHolder loadData(InputStream input, XmlHolder data) throws XmlSerializerException {
        Document doc = null;
        try {
            doc = XmlHandler.getDocumentFromStream(input, false);
            data.setEncoding(encodingOf(doc));

            // The mapper stores handled nodes into the holder during this walk, so the holder gets
            // both the mapped data and the object tree.
            XmlObject rootDoc = new XmlObject();
            Element root = doc.getDocumentElement();
            handleElement(root, rootDoc, data);
            data.setXmlDocument(rootDoc);

        } catch (XmlSerializerException e) {
            // A parse failure is logged and passed on; the holder gets no new document.
            LOGGER.error(e);
            throw e;
        }

        // The same holder that was passed in is returned.
        return data;
    }

    /**
     * Load the data in the file into an object.
     * 
     * @param theFile the file containing the data to load.
     * 
     * @return the created object with the data in de file.
     * @throws XmlSerializerException when the file is missing or cannot be read.
     */
    public XmlHolder loadData(File theFile, XmlHolder data) throws XmlSerializerException {
        Document doc = null;
        try {
            doc = XmlHandler.loadDocFromFile(theFile, false);
            data.setEncoding(encodingOf(doc));

            XmlObject rootDoc = new XmlObject();
            Element root = doc.getDocumentElement();
            handleElement(root, rootDoc, data);
            data.setXmlDocument(rootDoc);
        } catch (XmlSerializerException e) {
            LOGGER.error(e);
            throw e;
        }

        return data;
    }

    /**
     * This will save the data in an XML file.
     * 
     * @param theFile the file to store the data in.
     * @param data the data to store.
     * @throws XmlSerializerException when the document cannot be made or written.
     */
    public void saveData(File theFile, XmlHolder data) throws XmlSerializerException {
        try {
            Document doc = XmlHandler.createEmptyDocument();

            XmlElement rootDoc = data.getXmlDocument();
            // A null parent makes the root object the document element.
            addElement(doc, null, rootDoc, data);

            XmlHandler.saveToFile(theFile, doc, data.getEncoding());
        } catch (XmlSerializerException e) {
            LOGGER.error(e);
            throw e;
        }
    }

    /**
     * Add the given element and its children to the document, below the
     * current element or as root when there is none.
     * 
     * @param doc
     * @param current
     * @param currentNode
     */
    private void addElement(Document doc, Element current,
            XmlElement currentNode, XmlHolder data) {
        if (currentNode instanceof XmlObject) {
            XmlObject real = (XmlObject) currentNode;

            Element newNode = doc.createElement(real.getName());
            XmlAttribute[] attributes = real.getAttributes();
            for (int i = 0; i < attributes.length; i++) {
                newNode.setAttribute(attributes[i].getName(), attributes[i]
                        .getValue());
            }

            XmlElement[] children = real.getChildren();
            // A value is written only for objects without children, so text read from an element
            // that also has child nodes is not written back.
            if (children.length == 0) {
                if (real.getValue() != null) {
                    newNode.appendChild(doc.createTextNode(real.getValue()));
                }
            } else {
                for (int i = 0; i < children.length; i++) {
                    addElement(doc, newNode, children[i], data);
                }
            }

            // Only the top call has no parent element.
            if (current == null) {
                doc.appendChild(newNode);
            } else {
                current.appendChild(newNode);
            }
        }

        // Comments and placeholders are only created as children while loading, so current is
        // non-null for trees built by loadData.
        if (currentNode instanceof XmlComment) {
            XmlComment real = (XmlComment) currentNode;
            Comment newNode = doc.createComment(real.getValue());
            current.appendChild(newNode);
        }

        if (currentNode instanceof XmlPlaceHolder) {
            XmlPlaceHolder real = (XmlPlaceHolder) currentNode;
            // The mapper rebuilds the node from the holder data, using only the node name recorded
            // on load.
            Node newNode = mapper.getNode(doc, real.getName(), data);
            current.appendChild(newNode);
        }
    }

    /**
     * Read the given DOM element, its attributes and children into the object.
     * 
     * @param current
     * @param currentNode
     */
    private void handleElement(Element current, XmlObject currentNode,
            XmlHolder data) {

        currentNode.setName(current.getNodeName());

        NamedNodeMap attr = current.getAttributes();
        // Attributes are stored in NamedNodeMap order, which DOM does not tie to document order;
        // saving writes them in this stored order.
        for (int i = 0; i < attr.getLength(); i++) {
            Node attribute = attr.item(i);

            XmlAttribute newAttr = new XmlAttribute();
            newAttr.setName(attribute.getNodeName());
            newAttr.setValue(attribute.getNodeValue());
            currentNode.addAttribute(newAttr);
        }

        NodeList children = current.getChildNodes();

        for (int i = 0; i < children.getLength(); i++) {

            Node child = children.item(i);

            // The mapper is asked first about every child, including text and comments. A handled
            // node is not descended into, and only its name is kept as a placeholder.
            if (mapper.hasHandler(child)) {
                mapper.handleNode(data, child);
                XmlPlaceHolder newChild = new XmlPlaceHolder();
                newChild.setName(child.getNodeName());
                currentNode.addChild(newChild);
            } else {
                if (child instanceof Element) {
                    Element childElement = (Element) child;

                    XmlObject newChild = new XmlObject();
                    handleElement(childElement, newChild, data);
                    currentNode.addChild(newChild);
                }

                // If several text children contain non-whitespace text, the last one wins. The
                // value is stored untrimmed, and whitespace-only text is ignored.
                if (Node.TEXT_NODE == child.getNodeType()) {
                    String value = child.getNodeValue().trim();
                    if (value != null && value.length() > 0) {
                        currentNode.setValue(child.getNodeValue());
                    }
                }

                // Node types other than elements, text and comments (for example CDATA sections
                // and processing instructions) are dropped.
                if (Node.COMMENT_NODE == child.getNodeType()) {
                    XmlComment newChild = new XmlComment();
                    newChild.setValue(child.getNodeValue());
                    currentNode.addChild(newChild);
                }
            }
        }
    }

    /**
     * The encoding the document declares, else the one it was read in.
     */
    private static String encodingOf(Document doc) {
        return doc.getXmlEncoding() != null ? doc.getXmlEncoding() : doc.getInputEncoding();
    }
}
