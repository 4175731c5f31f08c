/*
 * Round-trips a mail configuration through XML, once through a file and once through a string. The
 * string form is parsed into a DOM element and must give back an equal object.
 */
package eu.dorridex.earth.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import eu.dorridex.earth.mail.xmlhandler.XmlHandlerMailConfig;
import eu.dorridex.earth.xml.XmlHandler;

public class XmlHandlerMailConfigTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void mailConfigToXmlAndBack() throws Exception {
    MailConfig config = new MailConfig();
    config.setMailServer("smtp.localhost");
    config.setMailSession("mail/Session");
    config.setPort(2525);
    config.setUser("ann");
    config.setPasswd("secret");
    XmlHandlerMailConfig handler = new XmlHandlerMailConfig();
    File file = tmp.newFile("mail.xml");
    handler.marchal(file, config);
    // assertEquals relies on MailConfig comparing by value, since unmarchal builds a new object.
    assertEquals(config, handler.unmarchal(file));

    String xml = handler.marchal(config);
    // The port must appear as plain element text in the generated XML.
    assertTrue(xml, xml.contains("<Port>2525</Port>"));
    MailConfig back = handler.unmarchal(XmlHandler.getDocumentFromString(xml, false).getDocumentElement());
    assertEquals(config, back);
    assertEquals("smtp.localhost", back.getMailServer());
  }
}
