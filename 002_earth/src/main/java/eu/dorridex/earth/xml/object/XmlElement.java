package eu.dorridex.earth.xml.object;

/**
 * This is a marker interface so that lists of more advanced elements can be
 * treated in a more generic way.
 */
public interface XmlElement {
}
