package eu.dorridex.earth.xml.object;

import java.io.Serializable;

/**
 * Stands in the tree of XmlObjects for a node that the XmlDataMapper handled, by its node name.
 */
public class XmlPlaceHolder implements Serializable, XmlElement {

    private static final long serialVersionUID = 1L;

    private String name = null;

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }
}
