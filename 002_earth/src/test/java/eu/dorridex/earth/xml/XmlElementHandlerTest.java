/*
 * Checks a handler that loads an XML file into a holder and saves it back. A mapper claims the
 * user element: it copies the element's text into the holder on load and builds a new element from
 * it on save. The first test shows that the declared encoding, comments, attributes and unmapped
 * elements survive a save. The second shows that a missing file, broken XML and an unwritable
 * target raise XmlSerializerException.
 */
package eu.dorridex.earth.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import eu.dorridex.earth.xml.object.XmlDataMapper;
import eu.dorridex.earth.xml.object.XmlElement;
import eu.dorridex.earth.xml.object.XmlElementHandler;
import eu.dorridex.earth.xml.object.XmlHolder;

public class XmlElementHandlerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Keeps the text of the mapped user node. */
  static class Holder implements XmlHolder {
    /**
     * Starts as UTF-8, and loading replaces it with the encoding the file declares.
     */
    String encoding = "UTF-8";
    XmlElement document;
    String user;

    public String getEncoding() {
      return encoding;
    }

    public void setEncoding(String pEncoding) {
      encoding = pEncoding;
    }

    public XmlElement getXmlDocument() {
      return document;
    }

    public void setXmlDocument(XmlElement pXmlDocument) {
      document = pXmlDocument;
    }
  }

  static class UserMapper extends XmlDataMapper {
    /**
     * Claims only elements named user.
     */
    public boolean hasHandler(Node node) {
      return "user".equals(node.getNodeName());
    }

    public void handleNode(XmlHolder holder, Node node) {
      ((Holder) holder).user = node.getTextContent();
    }

    /**
     * The text comes from the holder, so a value changed after loading is what gets saved.
     */
    public Node getNode(Document doc, String name, XmlHolder holder) {
      Element user = doc.createElement(name);
      user.setTextContent(((Holder) holder).user);
      return user;
    }
  }

  @Test
  public void loadsEditsAndSavesKeepingCommentsAndEncoding() throws Exception {
    File file = tmp.newFile("app.xml");
    Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
        + "<app version=\"2\"><!-- who uses it --><user>René</user><port>80</port></app>").getBytes(StandardCharsets.ISO_8859_1));
    XmlElementHandler handler = new XmlElementHandler(new UserMapper());
    Holder holder = new Holder();
    // Clearing the encoding shows that loadData fills it from the file's declaration.
    holder.encoding = null;
    handler.loadData(file, holder);
    assertEquals("ISO-8859-1", holder.getEncoding());
    assertEquals("René", holder.user);
    holder.user = "Zoë";
    File saved = tmp.newFile("saved.xml");
    // saved is a separate file, so anything from the original found in it came through the
    // handler.
    handler.saveData(saved, holder);

    String text = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
    assertTrue(text, text.contains("encoding=\"ISO-8859-1\"") && text.contains("<!-- who uses it -->"));
    Holder again = new Holder();
    // Loading from a stream instead of a file must also detect the encoding.
    handler.loadData(new FileInputStream(saved), again);
    assertEquals("Zoë", again.user);
    assertEquals("ISO-8859-1", again.getEncoding());
    Element root = XmlHandler.loadDocFromFile(saved, false).getDocumentElement();
    assertEquals("2", root.getAttribute("version"));
    assertEquals("80", root.getElementsByTagName("port").item(0).getTextContent());
  }

  @Test
  public void loadAndSaveFailuresReachTheCaller() throws Exception {
    XmlElementHandler handler = new XmlElementHandler(new UserMapper());
    // A missing file and a truncated document both surface as the handler's own exception.
    assertThrows(XmlSerializerException.class, () -> handler.loadData(new File(tmp.getRoot(), "missing.xml"), new Holder()));
    assertThrows(XmlSerializerException.class,
        () -> handler.loadData(new ByteArrayInputStream("<app><user>".getBytes(StandardCharsets.UTF_8)), new Holder()));
    Holder holder = new Holder();
    handler.loadData(new ByteArrayInputStream("<app/>".getBytes(StandardCharsets.UTF_8)), holder);
    // A folder cannot be opened for writing as a file, so saving there must fail.
    assertThrows(XmlSerializerException.class, () -> handler.saveData(tmp.newFolder("taken"), holder));
  }
}
