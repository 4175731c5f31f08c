/*
 * Round-trips XML through XmlHandler and runs XSLT through XslUtil. The tests build a DOM, save it
 * as ISO-8859-1, read it back from both file and string, and apply stylesheets given as a File
 * with parameters or as a URL. Every input file is written into the TemporaryFolder, which JUnit
 * creates before each test and deletes afterwards, so no test sees another's files.
 */
package eu.dorridex.earth.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlHelpersTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void loadSaveAndConvertDocuments() throws Exception {
    Document doc = XmlHandler.createEmptyDocument();
    Element root = doc.createElement("list");
    root.setAttribute("name", "Zoë");
    doc.appendChild(root);
    File file = tmp.newFile("list.xml");
    // Reading the bytes back as ISO-8859-1 at the next line checks two things: the prolog declares
    // that encoding, and "ë" was written as one Latin-1 byte. A UTF-8 write would decode here as
    // two characters and fail the contains check.
    XmlHandler.saveToFile(file, doc, XmlHandler.ISO_8859_1_ENCODED);
    String onDisk = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    assertTrue(onDisk, onDisk.contains("encoding=\"ISO-8859-1\"") && onDisk.contains("Zoë"));
    Document loaded = XmlHandler.loadDocFromFile(file, false);
    assertEquals("Zoë", loaded.getDocumentElement().getAttribute("name"));
    // Only the root name is compared after convertToString and a reparse, so the string form must
    // stay a well-formed document.
    String text = XmlHandler.convertToString(loaded);
    assertEquals("list", XmlHandler.getDocumentFromString(text, false).getDocumentElement().getNodeName());
    // A DTD that is not there is not fetched when not validating.
    String withDtd = "<!DOCTYPE list SYSTEM \"http://127.0.0.1:9/none.dtd\"><list/>";
    assertEquals("list", XmlHandler.getDocumentFromString(withDtd, false).getDocumentElement().getNodeName());
  }

  @Test
  public void appliesAStylesheetWithParameters() throws Exception {
    // The stylesheet prints the greeting parameter, a comma and a space, then the root's name
    // attribute.
    File xsl = tmp.newFile("hello.xsl");
    Files.write(xsl.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
        + "<xsl:output method=\"text\"/><xsl:param name=\"greeting\"/>"
        + "<xsl:template match=\"/list\"><xsl:value-of select=\"$greeting\"/>, <xsl:value-of select=\"@name\"/></xsl:template>"
        + "</xsl:stylesheet>").getBytes(StandardCharsets.UTF_8));
    Document doc = XmlHandler.getDocumentFromString("<list name=\"Ann\"/>", false);
    Properties params = new Properties();
    params.setProperty("greeting", "Hello");
    assertEquals("Hello, Ann", XslUtil.applyXsl(xsl, params, doc, "UTF-8"));
    // The URL overload takes no parameters, so the greeting is empty and only ", Ann" is left.
    assertEquals(", Ann", XslUtil.applyXsl(xsl.toURI().toURL(), doc, "UTF-8"));
  }

  @Test
  public void stylesheetFromAUrlIncludesItsNeighbour() throws Exception {
    File xsl = tmp.newFile("main.xsl");
    // The include's href is relative, so it resolves against the URL that main.xsl was loaded
    // from; parts.xsl therefore has to sit in the same temporary folder.
    Files.write(xsl.toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
        + "<xsl:output method=\"text\"/><xsl:include href=\"parts.xsl\"/></xsl:stylesheet>").getBytes(StandardCharsets.UTF_8));
    Files.write(tmp.newFile("parts.xsl").toPath(), ("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
        + "<xsl:template match=\"/list\"><xsl:value-of select=\"@name\"/></xsl:template></xsl:stylesheet>").getBytes(StandardCharsets.UTF_8));
    Document doc = XmlHandler.getDocumentFromString("<list name=\"Ann\"/>", false);
    assertEquals("Ann", XslUtil.applyXsl(xsl.toURI().toURL(), doc, "UTF-8"));
  }

  @Test
  public void documentFromAStringWithLettersBeyondAscii() throws Exception {
    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><list name=\"grün\"/>";
    // The string declares UTF-8 and already holds decoded characters; reading "grün" back
    // unchanged shows that the umlaut survives parsing from a String.
    assertEquals("grün", XmlHandler.getDocumentFromString(xml, false).getDocumentElement().getAttribute("name"));
  }
}
