package eu.dorridex.earth.profiling.xmlhandler;

import eu.dorridex.earth.profiling.ProfilingData;
import eu.dorridex.earth.xml.XmlHandler;
import eu.dorridex.earth.xml.XmlSerializerException;

import java.io.File;
import java.io.OutputStream;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * XML handler for ProfilingData. This class provides methods to
 * transform/parse XML files into a defined bean.
 *
 */
public class XmlHandlerProfilingData extends XmlHandler implements Serializable {

    /**
     * Label for the bean data type.
     */
    private static final String PROFILINGDATA = "ProfilingData";

    /**
     * marchals the data into a file.
     *
     * @param file
     *            A file as target for the marchalling.
     * @param bean
     *            The bean that should the marchalled to xml.
     * @throws XmlSerializerException
     *             Thrown if anything goes wrong.
     */
    public void marchal(final File file, final ProfilingData bean) throws XmlSerializerException {

        // Each overload builds a fresh document, so separate calls share no document state.
        final Document doc = createEmptyDocument();

        // A null bean adds nothing, and the empty document is still written.
        marchalBean(doc, bean, PROFILINGDATA);

        // Uses the encoding supplied by the base handler.
        saveToFile(file, doc, getEncoding());
    }

    /**
     * marchals the data into an xml string.
     *
     * @param bean
     *            The bean that should the marchalled to xml.
     * @return A string containing the xml representation of the data bean.
     * @throws XmlSerializerException
     *             Thrown if anything goes wrong.
     */
    public String marchal(final ProfilingData bean) throws XmlSerializerException {

        final Document doc = createEmptyDocument();

        marchalBean(doc, bean, PROFILINGDATA);

        return convertToString(doc);
    }

    /**
     * marchals the data into a dom-document.
     *
     * @param bean
     *            The bean that should the marchalled to xml.
     * @return A dom-document containing the xml representation of the data bean.
     * @throws XmlSerializerException
     *             Thrown if anything goes wrong.
     */
    public Document marchalToDocument(final ProfilingData bean) throws XmlSerializerException {

        final Document doc = createEmptyDocument();

        marchalBean(doc, bean, PROFILINGDATA);

        return doc;
    }

    /**
     * marchals the data into an outputstream.
     *
     * @param bean
     *            The bean that should the marchalled to xml.
     * @param stream
     *            The outputstream that the xml is marchalled onto.
     * @throws XmlSerializerException
     *             Thrown if anything goes wrong.
     */
    public void marchal(final ProfilingData bean, final OutputStream stream) throws XmlSerializerException {

        final Document doc = createEmptyDocument();

        marchalBean(doc, bean, PROFILINGDATA);

        saveToStream(stream, doc, getEncoding());
    }

    /**
     * marchals the data bean to a dom-document element.
     *
     * @param doc
     *            The document to work on.
     * @param bean
     *            The bean that should the marchalled to xml.
     * @param name
     *            The leadin name for this element.
     * @throws XmlSerializerException
     *             Thrown if something goes wrong.
     */
    private void marchalBean(final Document doc, final ProfilingData bean, final String name) throws XmlSerializerException {

        // A null bean leaves the document exactly as createEmptyDocument built it.
        if (bean == null) {
            return;
        }
        // If the document has no root element yet, getDocumentElement returns null and addElement
        // makes the bean element the root.
        XmlSerializerProfilingData.addElement(doc, doc.getDocumentElement(), name, bean);
    }

    /**
     * Unmarchals the given file into the data bean.
     *
     * @param file
     *            Input file to transform.
     * @return The bean representing the xml data.
     * @throws XmlSerializerException
     *             Thrown if something goes wrong.
     */
    public ProfilingData unmarchal(final File file) throws XmlSerializerException {

        final Document doc = loadDocFromFile(file);

        // The root element's children are read as Markers and Product. The root's own tag name is
        // not checked.
        return unmarchalBean(doc.getDocumentElement());
    }

    /**
     * Unmarchals the xml found at the given class path into the data bean.
     *
     * @param classPath
     *            The path, where the xml is found.
     * @return The bean representing the xml data.
     * @throws XmlSerializerException
     *             Thrown if something goes wrong.
     */
    public ProfilingData unmarchal(final String classPath) throws XmlSerializerException {

        final Document doc = getDocumentFromPath(classPath, this);

        return unmarchalBean(doc.getDocumentElement());
    }

    /**
     * Unmarchals the given node into the data bean.
     *
     * @param node
     *            The working node that contains the data.
     * @return The bean representing the xml data.
     * @throws XmlSerializerException
     *             Thrown if something goes wrong.
     */
    public ProfilingData unmarchal(final Node node) throws XmlSerializerException {

        // The node must be an Element, because getDataFromNode casts it.
        return unmarchalBean(node);
    }

    /**
     * Unmarchals the given node into the data bean.
     *
     * @param node
     *            The working node that contains the data.
     * @return The bean representing the xml data.
     * @throws XmlSerializerException
     *             Thrown if something goes wrong.
     */
    private ProfilingData unmarchalBean(final Node node) throws XmlSerializerException {

        // A null node yields null rather than an empty bean.
        if (node == null) {
            return null;
        }
        return XmlSerializerProfilingData.getDataFromNode(node);
    }
}
