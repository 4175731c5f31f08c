package eu.dorridex.earth.xml.object;

/**
 * This interface is used in the xml object, so that the objects and mapper can
 * also store additional info.
 */
public interface XmlHolder {

    /**
     * @return the encoding of the document.
     */
    public String getEncoding();

    /**
     * @param pEncoding the encoding of the document.
     */
    public void setEncoding(String pEncoding);

    /**
     * @return the root element of the document.
     */
    public XmlElement getXmlDocument();

    /**
     * @param pXmlDocument the root element of the document.
     */
    public void setXmlDocument(XmlElement pXmlDocument);
}
