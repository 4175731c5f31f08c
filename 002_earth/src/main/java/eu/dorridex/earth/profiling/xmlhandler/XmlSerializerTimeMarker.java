package eu.dorridex.earth.profiling.xmlhandler;

import eu.dorridex.earth.profiling.TimeMarker;
import eu.dorridex.earth.xml.XmlSerializerException;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class provides methods to convert the POJO of TimeMarker into a dom-document and vice versa.
 *
 */
public class XmlSerializerTimeMarker implements Serializable {

    /**
     * Not instantiable.
     */
    private XmlSerializerTimeMarker() {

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
    public static void addElement(final Document doc, final Node parent, final String tagName, final TimeMarker bean)
            throws XmlSerializerException {

        if (bean == null) {
            return;
        }
        final Element element = doc.createElement(tagName);
        if (parent == null) {
            doc.appendChild(element);
        } else {
            parent.appendChild(element);
        }
        // PointInfo is always written. A null value becomes an empty element, which reads back as
        // null.
        if (bean.getPointInfo() != null) {
            final Element newElement = doc.createElement("PointInfo");
            newElement.appendChild(doc.createTextNode(bean.getPointInfo()));
            element.appendChild(newElement);
        } else {
            final Element newElement = doc.createElement("PointInfo");
            element.appendChild(newElement);
        }
        // Numbers are written in decimal with String.valueOf so that parseLong and parseInt can
        // read them back. For example, 1500 ms is written as "1500".
        final Element timeelapsed = doc.createElement("TimeElapsed");
        timeelapsed.appendChild(doc.createTextNode(String.valueOf(bean.getTimeElapsed())));
        element.appendChild(timeelapsed);
        final Element nummer = doc.createElement("Nummer");
        nummer.appendChild(doc.createTextNode(String.valueOf(bean.getNummer())));
        element.appendChild(nummer);
    }

    /**
     * Builds the data bean TimeMarker from xml.
     *
     * @param node
     *            Node containing the data.
     * @return A data bean from the node.
     * @throws XmlSerializerException
     *             May be thrown if something goes wrong.
     */
    public static TimeMarker getDataFromNode(final Node node) throws XmlSerializerException {

        // Throws ClassCastException if the node is not an Element.
        final Element thisNode = (Element) node;
        final TimeMarker result = new TimeMarker();
        final NodeList children = thisNode.getChildNodes();

        // Children that are missing keep the defaults: null pointinfo, 0 elapsed, 0 number.
        // Children with other names, and whitespace text nodes, match no name and are skipped.
        if (children.getLength() > 0) {
            for (int i = 0; i < children.getLength(); i++) {
                if ("PointInfo".equals(children.item(i).getNodeName()) && (children.item(i).getFirstChild() instanceof Text)) {
                    final Text contents = (Text) children.item(i).getFirstChild();
                    if (contents != null) {
                        result.setPointInfo(contents.getNodeValue());
                    }
                }
                if ("TimeElapsed".equals(children.item(i).getNodeName()) && (children.item(i).getFirstChild() instanceof Text)) {
                    final Text contents = (Text) children.item(i).getFirstChild();
                    if (contents != null) {
                        // Text that is not a plain decimal long, including text padded with spaces
                        // such as " 12", throws NumberFormatException. That exception is not an
                        // XmlSerializerException.
                        result.setTimeElapsed(Long.parseLong(contents.getNodeValue()));
                    }
                }
                if ("Nummer".equals(children.item(i).getNodeName()) && (children.item(i).getFirstChild() instanceof Text)) {
                    final Text contents = (Text) children.item(i).getFirstChild();
                    if (contents != null) {
                        // A value outside int range, such as 2147483648, throws
                        // NumberFormatException.
                        result.setNummer(Integer.parseInt(contents.getNodeValue()));
                    }
                }
            }
        }
        return result;
    }

}
