package eu.dorridex.earth.xml.object;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Maps specific XML nodes to data in an XmlHolder and back.
 */
public abstract class XmlDataMapper {

    /**
     * Check whether this mapper handles the given node itself.
     *
     * @param node the node to check.
     * @return true if the mapper handles the node.
     */
    public abstract boolean hasHandler(Node node);

    /**
     * Read the data of a handled node into the holder.
     *
     * @param holder the holder to store the data in.
     * @param node the node to read.
     */
    public abstract void handleNode(XmlHolder holder, Node node);

    /**
     * Create the node for a handled name from the data in the holder.
     *
     * @param doc the document to create the node in.
     * @param name the name of the node.
     * @param holder the holder containing the data.
     * @return the created node.
     */
    public abstract Node getNode(Document doc, String name, XmlHolder holder);

    /**
     * Get the value of the first non-empty text child node.
     *
     * @param node
     * @return the node value
     */
    protected String getNodeValue(Node node) {
        // Only direct children are searched; text inside nested elements is not considered.
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node dataChild = children.item(i);
            // CDATA sections have their own node type, so their content is never returned here.
            if (Node.TEXT_NODE == dataChild.getNodeType()) {
                // Trimming is used only to skip whitespace-only nodes; the returned value keeps
                // its whitespace, e.g. "  a " is returned as "  a ".
                String data = dataChild.getNodeValue().trim();
                if (data != null && data.length() > 0) {
                    return dataChild.getNodeValue();
                }
            }
        }
        // Null when the node has no text child with non-whitespace content.
        return null;
    }

    /**
     * Create an element with a text value and append it to the parent.
     *
     * @param doc
     * @param parent
     * @param name
     * @param value
     */
    protected void createNode(Document doc, Element parent, String name,
            String value) {
        Element nodeItem = doc.createElement(name);
        Text valueNode = doc.createTextNode(value);
        nodeItem.appendChild(valueNode);
        parent.appendChild(nodeItem);
    }

    /**
     * Create an element with an optional text value.
     * 
     * @param doc
     * @param name
     * @param value
     * @return the created element.
     */
    protected Element createNode(Document doc, String name, String value) {
        Element nodeItem = doc.createElement(name);
        // A null value gives an empty element, e.g. <name/>.
        if (value != null) {
            Text valueNode = doc.createTextNode(value);
            nodeItem.appendChild(valueNode);
        }
        return nodeItem;
    }
}
