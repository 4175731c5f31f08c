/*
 * Holds the text of one comment, null until setValue is called; as an XmlElement it is one of the
 * node kinds in the tree.
 */
package eu.dorridex.earth.xml.object;

import java.io.Serializable;

/**
 * A comment in the tree of XmlObjects.
 */
public class XmlComment implements Serializable, XmlElement {

    private static final long serialVersionUID = 1L;

    private String value = null;

    public String getValue() {
        return value;
    }

    public void setValue(String pValue) {
        value = pValue;
    }
}
