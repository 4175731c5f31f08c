/*
 * Holds one attribute as a mutable name and value. Both fields stay null until their setters are
 * called, and the fixed serialVersionUID is 1.
 */
package eu.dorridex.earth.xml.object;

import java.io.Serializable;

/**
 * One attribute (name and value) of an XmlObject.
 */
public class XmlAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name = null;

    private String value = null;

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String pValue) {
        value = pValue;
    }
}
