/*
 * Converts objects to and from DOM XML by reflection. Each non-static field becomes a child
 * element named after the field with its first letter uppercased, with a type attribute holding
 * the runtime class name. Writing reads getters through toXML, handleFields and handleAddFields,
 * recursing into nested objects. Reading starts at the root in createChildObject, which loads the
 * class named by the type attribute and then builds a java.lang value from the text, parses a
 * date, or lets createComplexXML fill a new instance through public setters. With the crypt flag,
 * java.lang field values whose names SecurityUtils selects are encrypted on writing and decrypted
 * on reading.
 */
package eu.dorridex.earth.xml;

import eu.dorridex.earth.security.SecurityUtils;
import eu.dorridex.earth.utils.ReflectHelper;
import eu.dorridex.earth.utils.StringFunctions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.invoke.MethodType;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * A class for converting between java classes and xml documents Note: class
 * should have a default public constructor (can be no args)
 */
public class Xml2FJava {

    /**
     * Attribute holding the fully qualified class name. Every toXML path writes it, and
     * createChildObject reads it back to choose the class to build.
     */
    private static final String TYPE = "type";
    private static final Logger LOGGER = Logger.getLogger(Xml2FJava.class);
    /**
     * Shared empty argument array for invoking no-argument getters.
     */
    private static final Object[] PARAM_EMPTY = new Object[] {};

    /**
     * The class holds only static methods, and the private constructor keeps it from being
     * instantiated.
     */
    private Xml2FJava() {

    }

    /**
     * Rebuilds an array field from all direct children of element named fieldName, in document
     * order, each converted to the component type. It returns null when there are none, so the
     * caller skips the setter and the field keeps its default; an empty array written out
     * therefore reads back as null. Elements are built with shouldBeEncrypted false, so their text
     * is never decrypted.
     */
    @SuppressWarnings("unchecked")
    private static Object createArray(Element element, Class clazz,
	    String fieldName, boolean useCryptor) throws Xml2FJavaException {
	Node currentNode = element;
	ArrayList<Node> children = getChildrenForName(currentNode, fieldName);
	Class componentType = clazz.getComponentType();
	if (children != null && children.size() > 0) {
	    Object newValue = Array.newInstance(componentType, children.size());
	    for (int j = 0; j < children.size(); j++) {
		Array.set(
			newValue,
			j,
			createChildObject((Element) children.get(j),
				useCryptor, false, componentType));
	    }
	    return newValue;
	}
	return null;
    }

    /**
     * Collects every direct child node whose name equals name, in document order. It returns an
     * empty list, never null, when none match.
     */
    private static ArrayList<Node> getChildrenForName(Node currentNode,
	    String name) {
	NodeList children = currentNode.getChildNodes();
	ArrayList<Node> found = new ArrayList<Node>();
	if (children != null && children.getLength() > 0) {
	    for (int j = 0; j < children.getLength(); j++) {
		Node child = children.item(j);
		if (child.getNodeName().equals(name)) {
		    found.add(child);
		}
	    }
	}
	return found;
    }

    /**
     * Builds one value from child: java.lang classes through their String constructor, dates from
     * yyyy-MM-dd text, and anything else through createComplexXML. Text is decrypted only when
     * both isCrypted and shouldBeEncrypted are true. Every reflective and DOM failure is wrapped
     * in Xml2FJavaException.
     */
    private static Object createChildObject(Element child, boolean isCrypted,
	    boolean shouldBeEncrypted, Class expected) throws Xml2FJavaException {
	try {
	    // The type attribute must fit the declared type (primitives as their wrappers), and the
	    // class is not initialised before that is known.
	    Class childClass = Class.forName(child.getAttribute(TYPE), false,
		    Xml2FJava.class.getClassLoader());
	    // For an int field, expected widens to Integer, so type java.lang.Integer passes while
	    // java.lang.String is refused. Roots pass Object, which accepts any loadable class.
	    if (!MethodType.methodType(expected).wrap().returnType()
		    .isAssignableFrom(childClass)) {
		throw new ClassNotFoundException(childClass.getName()
			+ " is no " + expected.getName());
	    }
	    // java.lang types such as String, Integer or Boolean are built through a public
	    // constructor taking one String. A java.lang class without one fails with
	    // NoSuchMethodException, which is rethrown wrapped.
	    if (childClass.getPackage().getName().equals("java.lang")) {
		Constructor constructor = childClass
			.getConstructor(new Class[] { String.class });
		if (child.getFirstChild() != null) {
		    if (isCrypted && shouldBeEncrypted) {
			Object newObject = constructor.newInstance(new Object[] { SecurityUtils
				.decrypt(child.getFirstChild().getNodeValue()) });
			return newObject;
		    } else {
			Object newObject = constructor
				.newInstance(new Object[] { child.getFirstChild()
					.getNodeValue() });
			return newObject;
		    }
		} else {
		    // An element with no child node is built from the empty string. A String becomes "",
		    // while Integer's constructor throws NumberFormatException, which arrives here as
		    // InvocationTargetException.
		    Object newObject = constructor
			    .newInstance(new Object[] { "" });
		    return newObject;
		}
	    } else if (childClass.getName().equals("java.util.Date")) {
		Object newObject = stringToDate(child.getFirstChild()
			.getNodeValue());
		return newObject;
	    } else {
		return createComplexXML(child, childClass, isCrypted);
	    }
	} catch (DOMException ex) {
	    throw new Xml2FJavaException(ex);
	} catch (InvocationTargetException ex) {
	    throw new Xml2FJavaException(ex);
	} catch (IllegalArgumentException ex) {
	    throw new Xml2FJavaException(ex);
	} catch (IllegalAccessException ex) {
	    throw new Xml2FJavaException(ex);
	} catch (InstantiationException ex) {
	    throw new Xml2FJavaException(ex);
	} catch (SecurityException ex) {
	    throw new Xml2FJavaException(ex);
	} catch (NoSuchMethodException ex) {
	    throw new Xml2FJavaException(ex);
	} catch (ClassNotFoundException ex) {
	    throw new Xml2FJavaException(ex);
	}
    }

    /**
     * Creates an instance of typeClass with its public no-argument constructor and fills each
     * non-static field from element's children. A field is set only through a public setter named
     * set plus the capitalized field name, whose parameter type equals the field type; a missing
     * setter is logged and the field is skipped. A null element returns null.
     */
    @SuppressWarnings("unchecked")
    public static Object createComplexXML(Element element, Class typeClass,
	    boolean isCrypted) throws Xml2FJavaException {
	if (element == null) {
	    return null;
	}
	Object newData = null;
	try {
	    newData = typeClass.newInstance();
	} catch (IllegalAccessException ex1) {
	    throw new Xml2FJavaException(ex1);
	} catch (InstantiationException ex1) {
	    throw new Xml2FJavaException(ex1);
	}
	if (newData != null) {
	    Field[] fields = ReflectHelper.getFields(typeClass);
	    for (int i = 0; i < fields.length; i++) {
		if (!Modifier.isStatic(fields[i].getModifiers())) {
		    Class current = fields[i].getType();
		    String name = StringFunctions
			    .uppercaseFirstLetter(fields[i].getName());
		    Method method = null;
		    try {
			method = newData.getClass().getMethod("set" + name,
				new Class[] { current });
		    } catch (SecurityException ex) {
			LOGGER.error(ex);
		    } catch (NoSuchMethodException ex) {
			LOGGER.error(ex);
		    }
		    if (method != null) {
			Object newChildObject = null;
			if (current.isArray()) {
			    // Arrays take all matching children. Other fields use only the first child of that
			    // name, and later duplicates are ignored.
			    newChildObject = createArray(element, current,
				    name, isCrypted);
			} else {
			    Element child = (Element) getFirstElementForName(
				    element, name);
			    if (child != null) {
				// SecurityUtils decides from the capitalized element name whether this value's
				// text is decrypted.
				newChildObject = createChildObject(child,
					isCrypted, SecurityUtils.shouldBeEncrypted(name), current);
			    }
			}
			// A null result, from a missing element or an empty array, leaves the field at
			// whatever the constructor set.
			if (newChildObject != null) {
			    try {
				method.invoke(newData,
					new Object[] { newChildObject });
			    } catch (InvocationTargetException ex2) {
				throw new Xml2FJavaException(ex2);
			    } catch (IllegalArgumentException ex2) {
				throw new Xml2FJavaException(ex2);
			    } catch (IllegalAccessException ex2) {
				throw new Xml2FJavaException(ex2);
			    }
			}
		    }
		}
	    }
	}
	return newData;
    }

    /**
     * Appends one element named name under parent, or as the document root when parent is null,
     * and writes newData into it by kind. Null data writes nothing, so null array entries vanish
     * and the rebuilt array is shorter. java.lang values written here are never encrypted; only
     * direct fields in handleAddFields are.
     */
    @SuppressWarnings("unchecked")
    private static void toXML(Document newDoc, Element parent,
	    Object newData, String name, boolean isCrypted)
	    throws Xml2FJavaException {
	if (newData == null) {
	    return;
	}
	Element e = newDoc.createElement(name);
	if (parent != null) {
	    parent.appendChild(e);
	} else {
	    newDoc.appendChild(e);
	}
	e.setAttribute(TYPE, newData.getClass().getName());
	Class current = newData.getClass();
	// The text holds String.valueOf, which the String constructor on the reading side parses back;
	// for example, Integer 42 is written as 42.
	if (current.getPackage().getName().equals("java.lang")) {
	    Text dat = newDoc.createTextNode(String.valueOf(newData));
	    e.appendChild(dat);
	} else if (current.getName().equals("java.util.Date")) {
	    Text dat = newDoc.createTextNode(dateToString((Date) newData));
	    e.appendChild(dat);
	} else {
	    handleFields(newDoc, e, newData, newData.getClass(), isCrypted);
	}
    }

    /**
     * Writes the fields declared by declaringClass, then recurses up the superclass chain,
     * stopping before Object. Subclass fields therefore come before inherited ones in the output.
     */
    private static void handleFields(Document newDoc, Element e,
	    Object newData, Class declaringClass, boolean isCrypted)
	    throws Xml2FJavaException {
	Field[] fields = declaringClass.getDeclaredFields();
	handleAddFields(newDoc, e, fields, newData, isCrypted);
	if (declaringClass.getSuperclass() != null && !"java.lang.Object".equals(declaringClass.getSuperclass().getName())) {
	    handleFields(newDoc, e, newData, declaringClass.getSuperclass(), isCrypted);
	}
    }

    /**
     * Writes each non-static field that has a getter and a non-null value. Arrays become one
     * sibling element per entry, all named after the field; java.lang values and dates are written
     * inline; other objects go through toXML. Reflective failures from getter calls are wrapped in
     * Xml2FJavaException.
     */
    private static void handleAddFields(Document newDoc, Element e,
	    Field[] fields, Object newData, boolean isCrypted)
	    throws Xml2FJavaException {

	try {
	    for (int i = 0; i < fields.length; i++) {
		if (!Modifier.isStatic(fields[i].getModifiers())) {
		    String name = StringFunctions
			    .uppercaseFirstLetter(fields[i].getName());
		    Method method = ReflectHelper.getGetterMethod(
			    newData.getClass(), fields[i]);
		    if (method != null) {
			Object child = method.invoke(newData, PARAM_EMPTY);
			if (child != null) {
			    if (child.getClass().isArray()) {
				// A field items holding three entries yields three Items elements in order, and an
				// empty array yields none.
				if (Array.getLength(child) > 0) {
				    for (int j = 0; j < Array.getLength(child); j++) {
					// stringify
					toXML(newDoc, e, Array.get(child, j),
						name, isCrypted);
				    }
				}
			    } else {
				Class current = child.getClass();
				if (current.getPackage().getName()
					.equals("java.lang")) {
				    Element temp = newDoc.createElement(name);
				    temp.setAttribute(TYPE, current.getName());
				    // The raw field name decides encryption, and the encrypted text replaces the
				    // plain value inside the same element.
				    if (isCrypted && SecurityUtils.shouldBeEncrypted(fields[i]
					    .getName())) {
					Text newValue = newDoc
						.createTextNode(SecurityUtils
							.encrypt(String
								.valueOf(child)));
					temp.appendChild(newValue);
				    } else {
					Text newValue = newDoc
						.createTextNode(String.valueOf(child));
					temp.appendChild(newValue);
				    }
				    e.appendChild(temp);
				} else if (current.getName().equals(
					"java.util.Date")) {
				    Element temp = newDoc.createElement(name);
				    temp.setAttribute(TYPE, current.getName());
				    Text newValue = newDoc
					    .createTextNode(dateToString((Date) child));
				    temp.appendChild(newValue);
				    e.appendChild(temp);
				} else {
				    toXML(newDoc, e, child, name, isCrypted);
				}
			    }
			}
		    }
		}
	    }
	} catch (SecurityException e1) {
	    throw new Xml2FJavaException(e1);
	} catch (IllegalArgumentException e1) {
	    throw new Xml2FJavaException(e1);
	} catch (IllegalAccessException e1) {
	    throw new Xml2FJavaException(e1);
	} catch (InvocationTargetException e1) {
	    throw new Xml2FJavaException(e1);
	}
    }

    /**
     * A fresh formatter per call keeps SimpleDateFormat, which holds mutable state, unshared
     * between threads. Only the day is kept, so a round trip loses the time of day and yields
     * midnight in the default time zone.
     */
    private static String dateToString(Date oldDate) {
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	return formatter.format(oldDate);
    }

    /**
     * Parses the yyyy-MM-dd form written by dateToString; malformed text is wrapped in
     * Xml2FJavaException.
     */
    private static Date stringToDate(String oldDate) throws Xml2FJavaException {
	try {
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	    return formatter.parse(oldDate);
	} catch (ParseException e) {
	    throw new Xml2FJavaException(e);
	}
    }

    public static Document toXML(Object newData) throws Xml2FJavaException {
	return toXML(newData, false);
    }

    /**
     * Serializes newData into a new document whose root is named after its simple class name. Null
     * input returns null.
     */
    public static Document toXML(Object newData, boolean isCrypted)
	    throws Xml2FJavaException {
	if (newData == null) {
	    return null;
	}
	try {
	    Document newDoc = XmlHandler.createEmptyDocument();
	    String name = newData.getClass().getName();
	    // Strips the package, so a class named a.b.Order gives the root element Order.
	    name = name.substring(name.lastIndexOf('.') + 1, name.length());
	    toXML(newDoc, null, newData, name, isCrypted);
	    return newDoc;
	} catch (Xml2FJavaException ex) {
	    // Errors from the nested conversion are wrapped once more.
	    throw new Xml2FJavaException(ex);
	} catch (XmlSerializerException ex) {
	    throw new Xml2FJavaException(ex);
	}
    }

    public static Object fromXML(File xml) throws Xml2FJavaException {
	return fromXML(xml, false);
    }

    /**
     * Parses the file and rebuilds the object described by its root element. The stream is closed
     * before the conversion starts.
     */
    public static Object fromXML(File xml, boolean useCrypted)
	    throws Xml2FJavaException {
	try {
	    Document d;
	    try (FileInputStream input = new FileInputStream(xml)) {
		d = XmlHandler.getDocumentFromStream(input, false);
	    }
	    Element e = d.getDocumentElement();
	    // The root accepts any class, and its own text is never decrypted because
	    // shouldBeEncrypted is false.
	    return createChildObject(e, useCrypted, false, Object.class);
	} catch (IOException e) {
	    throw new Xml2FJavaException(e);
	} catch (XmlSerializerException ex) {
	    throw new Xml2FJavaException(ex);
	}
    }

    public static Object fromXML(String xml) throws Xml2FJavaException {
	return fromXML(xml, false);
    }

    /**
     * String form of the same conversion; XmlHandler parses the string as UTF-8 bytes.
     */
    public static Object fromXML(String xml, boolean useCrypted)
	    throws Xml2FJavaException {
	try {
	    Document d = XmlHandler.getDocumentFromString(xml, false);
	    Element e = d.getDocumentElement();
	    return createChildObject(e, useCrypted, false, Object.class);
	} catch (XmlSerializerException ex) {
	    throw new Xml2FJavaException(ex);
	}
    }

    public static Object fromXML(Document element) throws Xml2FJavaException {
	return fromXML(element, false);
    }

    /**
     * A null document returns null instead of throwing.
     */
    public static Object fromXML(Document element, boolean useCrypted)
	    throws Xml2FJavaException {
	if (element == null) {
	    return null;
	}
	return createChildObject(element.getDocumentElement(), useCrypted,
		false, Object.class);
    }

    public static String toXmlString(Object element) throws Xml2FJavaException {
	return toXmlString(element, false);
    }

    /**
     * Renders the document built by toXML as indented text.
     */
    public static String toXmlString(Object element, boolean isCrypted)
	    throws Xml2FJavaException {
	try {
	    return XmlHandler.convertToString(toXML(element, isCrypted));
	} catch (XmlSerializerException ex) {
	    throw new Xml2FJavaException(ex);
	}
    }

    public static void toString(Object data, File file)
	    throws Xml2FJavaException {
	toString(data, file, false);
    }

    /**
     * Writes the indented XML to file as UTF-8. Null data returns without touching the file.
     */
    public static void toString(Object data, File file, boolean isCrypted)
	    throws Xml2FJavaException {
	if (data == null) {
	    return;
	}
	try {
	    Document document = toXML(data, isCrypted);
	    XmlHandler.saveToFile(file, document, "UTF-8");
	} catch (XmlSerializerException ex) {
	    throw new Xml2FJavaException(ex);
	}
    }

    /**
     * Returns the first direct child node whose name equals name, or null. Only direct children
     * are searched, not deeper descendants.
     */
    private static Node getFirstElementForName(Element parent, String name) {
	NodeList children = parent.getChildNodes();
	for (int i = 0; i < children.getLength(); i++) {
	    if (name.equals(children.item(i).getNodeName())) {
		return children.item(i);
	    }
	}
	return null;
    }
}
