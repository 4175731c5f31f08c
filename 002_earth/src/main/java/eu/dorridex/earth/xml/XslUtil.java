package eu.dorridex.earth.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * Utility class that can apply an XSL stylesheet to a given XML document.
 */
public class XslUtil {

    /**
     * Don't allow instantiation.
     */
    private XslUtil() {

    }

    /**
     * Apply an xsl stylesheet to an XML document.
     * 
     * @param pUrl
     *            URL of the xsl stylesheet to be transformed.
     * @param pProps
     *            Optional parameters to the xsl transformation.
     * @param pNewDocument
     *            Document that needs to be styled.
     * @param pEncoding
     *            Encoding to output to.
     * @return String representation of the result of the transformation.
     * @throws XmlSerializerException
     */
    public static String applyXsl(URL pUrl, Properties pProps,
            Document pNewDocument, String pEncoding)
            throws XmlSerializerException {
        // Stays null only if an exception escapes; every normal path assigns the transformation
        // result.
        String result = null;
        try {
            // Failures while opening or reading the stylesheet URL are rethrown as
            // XmlSerializerException with the IOException as cause.
            URLConnection con = pUrl.openConnection();
            try (InputStream xsl = con.getInputStream()) {
                StreamSource xslInStream = new StreamSource(xsl, pUrl.toString());
                result = applyXsl(xslInStream, pProps, pNewDocument, pEncoding);
            }
        } catch (IOException pEx) {
            throw new XmlSerializerException("IOException when applying xsl.",
                    pEx);
        }
        return result;
    }

    /**
     * Apply an xsl stylesheet to an XML document.
     * 
     * @param pUrl
     *            URL of the xsl stylesheet to be transformed.
     * @param pNewDocument
     *            Document that needs to be styled.
     * @param pEncoding
     *            Encoding to output to.
     * @return String representation of the result of the transformation.
     * @throws XmlSerializerException
     */
    public static String applyXsl(URL pUrl, Document pNewDocument,
            String pEncoding) throws XmlSerializerException {
        // Null properties means no stylesheet parameters are set.
        return applyXsl(pUrl, null, pNewDocument, pEncoding);
    }

    /**
     * Apply an xsl stylesheet to an XML document.
     * 
     * @param pFileName
     *            File of the xsl stylesheet to be transformed.
     * @param pProps
     *            Optional parameters to the xsl transformation.
     * @param pNewDocument
     *            Document that needs to be styled.
     * @param pEncoding
     *            Encoding to output to.
     * @return String representation of the result of the transformation.
     * @throws XmlSerializerException
     */
    public static String applyXsl(File pFileName, Properties pProps,
            Document pNewDocument, String pEncoding)
            throws XmlSerializerException {
        // A StreamSource built from a File carries the file as its system id, so relative imports
        // and includes in the stylesheet resolve against the stylesheet's own folder.
        StreamSource xslInStream = new StreamSource(pFileName);
        return applyXsl(xslInStream, pProps, pNewDocument, pEncoding);
    }

    /**
     * Apply an xsl stylesheet to an XML document.
     * 
     * @param pXslInStream
     *            Source object that contains the stylesheet.
     * @param pProps
     *            Optional parameters to the xsl transformation.
     * @param pNewDocument
     *            Document that needs to be styled.
     * @param pEncoding
     *            Encoding to output to.
     * @return String representation of the result of the transformation.
     * @throws XmlSerializerException
     */
    public static String applyXsl(Source pXslInStream, Properties pProps,
            Document pNewDocument, String pEncoding)
            throws XmlSerializerException {

        String resultString = null;
        Transformer transformer;
        try {
            // The whole result is collected in memory and returned as one String.
            StringWriter out = new StringWriter();
            StreamResult result = new StreamResult(out);

            DOMSource xmlSource = new DOMSource(pNewDocument);

            // Construct an XSL style to use for the transformation
            TransformerFactory tfactory = TransformerFactory.newInstance();
            // A stylesheet that cannot be compiled fails here with
            // TransformerConfigurationException.
            transformer = tfactory.newTransformer(pXslInStream);

            // Optionally add parameters to the stylesheet
            if (pProps != null) {
                // propertyNames also lists names that come only from the defaults of the
                // Properties, and it fails with ClassCastException if any key is not a String.
                Enumeration<?> walker = pProps.propertyNames();
                while (walker.hasMoreElements()) {
                    String prop = (String) walker.nextElement();
                    // Each entry becomes a top-level stylesheet parameter of the same name, always
                    // passed as a String value.
                    transformer.setParameter(prop, pProps.getProperty(prop));
                }
            }
            // Set after compiling, so it overrides any encoding given by the stylesheet's output
            // element. Because output goes to a Writer, it only changes the declared encoding, not
            // the characters in the returned String.
            transformer.setOutputProperty("encoding", pEncoding);

            // Transform the XML input to XML output
            transformer.transform(xmlSource, result);
            resultString = out.toString();
        } catch (TransformerConfigurationException pEx) {

            // Caught before TransformerException because it is a subclass of it; reversing the two
            // catches would not compile.
            throw new XmlSerializerException("TransformerConfigurationException",
                    pEx);
        } catch (TransformerException pEx) {

            throw new XmlSerializerException("TransformerException", pEx);
        } catch (FactoryConfigurationError pEx) {

            throw new XmlSerializerException("FactoryConfigurationError", pEx);
        }
        return resultString;
    }
}
