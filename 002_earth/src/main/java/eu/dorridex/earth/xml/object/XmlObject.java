package eu.dorridex.earth.xml.object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Representation of one of the XML Nodes in a config file.
 */
public class XmlObject implements Serializable, XmlElement {

    /**
     * Name of the node.
     */
    private String name = null;
    /**
     * Value of the node.
     */
    private String value = null;
    /**
     * List of attributes defined for this node.
     */
    private ArrayList<XmlAttribute> attributes = null;
    /**
     * List of children under this node.
     */
    private ArrayList<XmlElement> children = null;

    /**
     * Constructor.
     */
    public XmlObject() {
        // Both lists exist from construction, so the array getters return an empty array and never
        // null.
        attributes = new ArrayList<XmlAttribute>();
        children = new ArrayList<XmlElement>();
    }

    /**
     * Get the name of the node.
     * 
     * @return the name of the node
     */
    public String getName() {
        return name;
    }

    /**
     * Set the name of the node.
     * 
     * @param pName the name of the node.
     */
    public void setName(String pName) {
        name = pName;
    }

    /**
     * Get the value of the node.
     * 
     * @return the value of the node.
     */
    public String getValue() {
        return value;
    }

    /**
     * Set the value of the node.
     * 
     * @param pValue the value of the node.
     */
    public void setValue(String pValue) {
        value = pValue;
    }

    /**
     * Add an attribute to this node.
     * 
     * @param pAttribute the attribute.
     */
    public void addAttribute(XmlAttribute pAttribute) {
        attributes.add(pAttribute);
    }

    /**
     * Get the list of attribute's.
     * 
     * @return the list of attributes
     */
    public XmlAttribute[] getAttributes() {
        // toArray returns a fresh array; changing it does not change this object.
        return attributes.toArray(new XmlAttribute[0]);
    }

    /**
     * Add a child to the list of childeren.
     * 
     * @param pChild the child.
     */
    public void addChild(XmlElement pChild) {
        // Children keep insertion order, which is the order used when writing, and duplicates are
        // allowed.
        children.add(pChild);
    }

    /**
     * Get the list of child elements under this node.
     * 
     * @return the list of children.
     */
    public XmlElement[] getChildren() {
        return children.toArray(new XmlElement[0]);
    }
}
