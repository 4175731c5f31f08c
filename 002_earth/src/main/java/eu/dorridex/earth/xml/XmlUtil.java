/*
 * Empty serializable class that declares no fields or methods.
 */
package eu.dorridex.earth.xml;

import java.io.Serializable;

public class XmlUtil implements Serializable {
}
