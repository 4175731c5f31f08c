package eu.dorridex.earth.profiling.xmlhandler;

import eu.dorridex.earth.profiling.ProfilingData;
import eu.dorridex.earth.xml.XmlSerializerException;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class provides methods to convert the POJO of ProfilingData into a dom-document and vice versa.
 *
 */
public class XmlSerializerProfilingData implements Serializable {

    /**
     * Not instantiable.
     */
    private XmlSerializerProfilingData() {

    }

    /**
     * Adds the bean data to the given element.
     *
     * @param doc
     *            The document the data is written to.
     * @param parent
     *            A parent node the DomElement is added to.
     * @param tagName
     *            The tag name that fits the bean.
     * @param bean
     *            The data to add to the document.
     * @throws XmlSerializerException
     *             Thrown if something goes wrong.
     */
    public static void addElement(final Document doc, final Node parent, final String tagName, final ProfilingData bean) throws XmlSerializerException {

        // A null bean writes no element at all, not even an empty one.
        if (bean == null) {
            return;
        }
        final Element element = doc.createElement(tagName);
        // With no parent the element becomes the document root. DOM allows only one root element
        // per document.
        if (parent == null) {
            doc.appendChild(element);
        } else {
            parent.appendChild(element);
        }
        // Markers are written in list order, each as a Markers element. getMarkers() copies the
        // list on every pass of this loop.
        for (int i = 0; i < bean.getMarkers().length; i++) {
            XmlSerializerTimeMarker.addElement(doc, element, "Markers", bean.getMarkers(i));
        }
        if (bean.getProduct() != null) {
            final Element newElement = doc.createElement("Product");
            newElement.appendChild(doc.createTextNode(bean.getProduct()));
            element.appendChild(newElement);
        } else {
            // Product is always written. A null product becomes an empty element, which has no
            // Text child and so reads back as null.
            final Element newElement = doc.createElement("Product");
            element.appendChild(newElement);
        }
    }

    /**
     * Builds the data bean ProfilingData from xml.
     *
     * @param node
     *            Node containing the data.
     * @return A data bean from the node.
     * @throws XmlSerializerException
     *             May be thrown if something goes wrong.
     */
    public static ProfilingData getDataFromNode(final Node node) throws XmlSerializerException {

        // Throws ClassCastException if the node is not an Element.
        final Element thisNode = (Element) node;
        final ProfilingData result = new ProfilingData();
        final NodeList children = thisNode.getChildNodes();

        if (children.getLength() > 0) {
            for (int i = 0; i < children.getLength(); i++) {
                // Markers are appended in document order. Their Nummer values are read back as
                // stored, not renumbered.
                if ("Markers".equals(children.item(i).getNodeName())) {
                    result.addMarkers(XmlSerializerTimeMarker.getDataFromNode(children.item(i)));
                }
                // Only the first child is used, and only when it is text. An empty Product leaves
                // product null. If Product appears more than once, the last one with text wins.
                if ("Product".equals(children.item(i).getNodeName()) && (children.item(i).getFirstChild() instanceof Text)) {
                    final Text contents = (Text) children.item(i).getFirstChild();
                    if (contents != null) {
                        result.setProduct(contents.getNodeValue());
                    }
                }
            }
        }
        return result;
    }

}
