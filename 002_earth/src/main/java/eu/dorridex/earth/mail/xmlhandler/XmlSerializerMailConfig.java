/*
 * Writes a MailConfig as one element with a sub-element per field, and reads such an element back
 * into a new MailConfig. XmlHandlerMailConfig calls addElement when marshalling and
 * getDataFromNode when unmarshalling, so both methods must use the same element names for values
 * to round-trip. Both methods are static and keep no state, and the private constructor stops the
 * class from being instantiated.
 */
package eu.dorridex.earth.mail.xmlhandler;

import eu.dorridex.earth.mail.MailConfig;
import eu.dorridex.earth.xml.XmlSerializerException;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * <p>Converts a MailConfig to and from XML elements.</p>
 *
 *
 */
public class XmlSerializerMailConfig implements Serializable {

    /**
     * Constructor.
     */
    private XmlSerializerMailConfig() {
    }

    /**
     * Add a bean to an existing document.
     *
     * @param doc The XML document to use.
     * @param parent The parent node for this element.
     * @param tagName The name for this element.
     * @param bean The bean to marchal to xml.
     * @throws XmlSerializerException if anything goes wrong during the marchal
     * of this bean.
     */
    public static void addElement(Document doc, Node parent, String tagName, MailConfig bean) throws XmlSerializerException {
        // A null bean adds nothing, so the parent gets no MailConfig element at all.
        if (bean == null) {
            return;
        }

        Element element = doc.createElement(tagName);
        // With a null parent the element is attached to the document itself, which makes it the
        // document element.
        if (parent == null) {
            doc.appendChild(element);
        } else {
            parent.appendChild(element);
        }

        // Each string field always gets an element, left empty when the value is null. A reader
        // sees an empty element as having no first child and keeps null for that field. The order
        // is fixed: MailServer, MailSession, Restriction, Port, User, Passwd.
        if (bean.getMailServer() != null) {
            Element newElement = doc.createElement("MailServer");
            newElement.appendChild(doc.createTextNode(bean.getMailServer()));
            element.appendChild(newElement);
        } else {
            Element newElement = doc.createElement("MailServer");
            element.appendChild(newElement);
        }

        if (bean.getMailSession() != null) {
            Element newElement = doc.createElement("MailSession");
            newElement.appendChild(doc.createTextNode(bean.getMailSession()));
            element.appendChild(newElement);
        } else {
            Element newElement = doc.createElement("MailSession");
            element.appendChild(newElement);
        }

        if (bean.getRestriction() != null) {
            Element newElement = doc.createElement("Restriction");
            newElement.appendChild(doc.createTextNode(bean.getRestriction()));
            element.appendChild(newElement);
        } else {
            Element newElement = doc.createElement("Restriction");
            element.appendChild(newElement);
        }

        // Port is an int and is always written as decimal text, so an unset port appears as "0"
        // and port 25 as "25".
        Element port = doc.createElement("Port");
        port.appendChild(doc.createTextNode(String.valueOf(bean.getPort())));
        element.appendChild(port);

        if (bean.getUser() != null) {
            Element newElement = doc.createElement("User");
            newElement.appendChild(doc.createTextNode(bean.getUser()));
            element.appendChild(newElement);
        } else {
            Element newElement = doc.createElement("User");
            element.appendChild(newElement);
        }

        if (bean.getPasswd() != null) {
            Element newElement = doc.createElement("Passwd");
            newElement.appendChild(doc.createTextNode(bean.getPasswd()));
            element.appendChild(newElement);
        } else {
            Element newElement = doc.createElement("Passwd");
            element.appendChild(newElement);
        }
    }

    /**
     * Get the actual info from this node.
     *
     * @param node The node that contains the info
     * @return MailConfig The bean instance holding all info.
     * @throws XmlSerializerException If an error occurs during extraction of
     * the data.
     */
    public static MailConfig getDataFromNode(Node node) throws XmlSerializerException {
        // The cast needs an Element, and any other node type throws ClassCastException.
        Element thisNode = (Element) node;
        MailConfig result = new MailConfig();


        // Only direct children are examined, and they are matched by name in any order. Whitespace
        // text nodes and unknown names match no branch and are skipped. A missing element leaves
        // its field at the default, null or 0 for the port, and a repeated name lets the later
        // element overwrite the earlier value.
        NodeList children = thisNode.getChildNodes();

        if (children.getLength() > 0) {
            for (int i = 0; i < children.getLength(); i++) {
                if ("MailServer".equals(children.item(i).getNodeName())) {
                    // Only the first child is read. An empty element has no first child and leaves
                    // the field unset, and text that follows a leading comment or element is not
                    // read.
                    if (children.item(i).getFirstChild() instanceof Text) {
                        Text contents = (Text) children.item(i).getFirstChild();
                        if (contents != null) {
                            result.setMailServer(contents.getNodeValue());
                        }
                    }
                }
                if ("MailSession".equals(children.item(i).getNodeName())) {
                    if (children.item(i).getFirstChild() instanceof Text) {
                        Text contents = (Text) children.item(i).getFirstChild();
                        if (contents != null) {
                            result.setMailSession(contents.getNodeValue());
                        }
                    }
                }
                if ("Restriction".equals(children.item(i).getNodeName())) {
                    if (children.item(i).getFirstChild() instanceof Text) {
                        Text contents = (Text) children.item(i).getFirstChild();
                        if (contents != null) {
                            result.setRestriction(contents.getNodeValue());
                        }
                    }
                }
                if ("Port".equals(children.item(i).getNodeName())) {
                    if (children.item(i).getFirstChild() instanceof Text) {
                        Text contents = (Text) children.item(i).getFirstChild();
                        if (contents != null) {
                            // Integer.parseInt accepts only a plain decimal number such as "25".
                            // Surrounding spaces or other text throw NumberFormatException, which
                            // is unchecked and leaves this method as it is, not as
                            // XmlSerializerException.
                            result.setPort(Integer.parseInt(contents.getNodeValue()));
                        }
                    }
                }
                if ("User".equals(children.item(i).getNodeName())) {
                    if (children.item(i).getFirstChild() instanceof Text) {
                        Text contents = (Text) children.item(i).getFirstChild();
                        if (contents != null) {
                            result.setUser(contents.getNodeValue());
                        }
                    }
                }
                if ("Passwd".equals(children.item(i).getNodeName())) {
                    if (children.item(i).getFirstChild() instanceof Text) {
                        Text contents = (Text) children.item(i).getFirstChild();
                        if (contents != null) {
                            result.setPasswd(contents.getNodeValue());
                        }
                    }
                }
            }
        }
        // A new bean is returned even when no child matched, with every field at its default.
        return result;
    }
}
