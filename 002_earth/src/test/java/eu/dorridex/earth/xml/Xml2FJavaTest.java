/*
 * Round-trips the sample Account through XML text, once plain and once encrypted, and checks that
 * every field comes back.
 */
package eu.dorridex.earth.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Xml2FJavaTest {

  /**
   * Shared by both tests. The ratio is compared with zero tolerance, since 0.5 is exact in binary.
   */
  static void assertSample(Account back) {
    assertEquals("Zoë", back.getName());
    assertEquals("s3cret", back.getPassword());
    assertEquals(Integer.valueOf(42), back.getCount());
    assertEquals(0.5, back.getRatio(), 0d);
    assertEquals(Boolean.TRUE, back.getActive());
    assertArrayEquals(new String[] {"a", "b"}, back.getTags());
    assertEquals("Gent", back.getAddress().getCity());
  }

  @Test
  public void beanRoundTripPlain() throws Exception {
    String xml = Xml2FJava.toXmlString(Account.sample());
    assertTrue(xml, xml.contains("<Password type=\"java.lang.String\">s3cret</Password>"));
    assertSample((Account) Xml2FJava.fromXML(xml));
  }

  @Test
  public void beanRoundTripEncrypted() throws Exception {
    String xml = Xml2FJava.toXmlString(Account.sample(), true);
    // In the encrypted form the password text is absent while the name is stored in plain text, so
    // only some fields are encrypted.
    assertFalse(xml, xml.contains("s3cret"));
    assertTrue(xml, xml.contains("<Name type=\"java.lang.String\">Zoë</Name>"));
    assertSample((Account) Xml2FJava.fromXML(xml, true));
  }
}
