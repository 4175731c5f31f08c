/*
 * Checks DES and triple DES support: key files written and read back, strings encrypted with a
 * type prefix, and whole streams sealed and opened. Further tests cover encrypted text with CRLF
 * line breaks, failure with a different key, and key handlers picked by algorithm name. The last
 * test loads a properties file whose login value becomes encrypted on disk while other values stay
 * plain.
 */
package eu.dorridex.earth.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.crypto.SecretKey;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import eu.dorridex.earth.security.keyhandler.DesEdeKeyHandler;
import eu.dorridex.earth.security.keyhandler.DesKeyHandler;
import eu.dorridex.earth.security.keyhandler.KeyHandler;
import eu.dorridex.earth.security.keyhandler.KeyHandlerFactory;

public class EncryptionTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void desAndTripleDesStringsStreamsAndKeys() throws Exception {
    for (String type : new String[] {DesEncrypter.DES, DesEncrypter.DES_EDE}) {
      SecretKey key = DesEncrypter.generateKey(type);
      File keyFile = tmp.newFile(type + ".key");
      DesEncrypter.writeKey(key, keyFile, type);
      SecretKey read = DesEncrypter.readKey(keyFile, type);
      // Matching encoded bytes shows that the file holds the full key, not merely a key of the
      // same type.
      assertArrayEquals(key.getEncoded(), read.getEncoded());

      DesEncrypter enc = new DesEncrypter(key, type);
      String secret = enc.encrypt("geheim wachtwoord é");
      // The prefix names the algorithm in the stored text, and isEncrypted accepts such text.
      assertTrue(secret.startsWith(type.equals(DesEncrypter.DES) ? "{DES}" : "{T3 DES}"));
      assertTrue(enc.isEncrypted(secret));
      // A fresh encrypter built on the key read from file must decrypt this, so no state carries
      // over from encryption.
      assertEquals("geheim wachtwoord é", new DesEncrypter(read, type).decrypt(secret));

      byte[] data = "stream data".getBytes(StandardCharsets.UTF_8);
      ByteArrayOutputStream sealed = new ByteArrayOutputStream();
      DesEncrypter.encrypt(key, new ByteArrayInputStream(data), sealed, type);
      ByteArrayOutputStream opened = new ByteArrayOutputStream();
      DesEncrypter.decrypt(key, new ByteArrayInputStream(sealed.toByteArray()), opened, type);
      assertArrayEquals(data, opened.toByteArray());
    }
    File desEde = tmp.newFile("in.key");
    DesEncrypter.writeKeyDesEde(DesEncrypter.generateKey(DesEncrypter.DES_EDE), desEde);
    // A triple DES key has 24 bytes, three 8-byte DES keys.
    assertEquals(24, DesEncrypter.readKeyDesEde(new FileInputStream(desEde)).getEncoded().length);
  }

  @Test
  public void aValueWrittenWithTheOldWrappedEncodingStillDecrypts() throws Exception {
    DesEncrypter enc = new DesEncrypter(DesEncrypter.generateKey(DesEncrypter.DES_EDE), DesEncrypter.DES_EDE);
    StringBuilder longText = new StringBuilder();
    for (int i = 0; i < 10; i++) {
      // Ten copies of ten digits give 100 characters, long enough for the encoded output to
      // contain a line break.
      longText.append("0123456789");
    }
    String secret = enc.encrypt(longText.toString());
    assertTrue(secret.contains("\n"));
    // With each LF turned into CRLF, decrypt must ignore the extra CR characters.
    assertEquals(longText.toString(), enc.decrypt(secret.replace("\n", "\r\n")));
  }

  @Test(expected = DesException.class)
  public void aWrongKeyFails() throws Exception {
    String secret = new DesEncrypter(DesEncrypter.generateKey(DesEncrypter.DES), DesEncrypter.DES).encrypt("text");
    // A second generated key differs, so decryption must fail with DesException.
    new DesEncrypter(DesEncrypter.generateKey(DesEncrypter.DES), DesEncrypter.DES).decrypt(secret);
  }

  @Test
  public void keyHandlersWriteReadAndMissFiles() throws Exception {
    assertTrue(KeyHandlerFactory.getKeyHandler("DES") instanceof DesKeyHandler);
    assertTrue(KeyHandlerFactory.getKeyHandler("DESede") instanceof DesEdeKeyHandler);
    for (String type : new String[] {"DES", "DESede"}) {
      KeyHandler handler = KeyHandlerFactory.getKeyHandler(type);
      SecretKey key = handler.generateKey();
      assertEquals(type, key.getAlgorithm());
      File file = new File(tmp.getRoot(), type);
      // Before the file exists, readKey gives null instead of throwing.
      assertNull(handler.readKey(file));
      handler.writeKey(key, file);
      assertArrayEquals(key.getEncoded(), handler.readKey(file).getEncoded());
    }
  }

  @Test
  public void securePropertiesAreRewrittenEncrypted() throws Exception {
    File file = tmp.newFile("secure.properties");
    Properties plain = new Properties();
    plain.setProperty("login", "ann");
    plain.setProperty("colour", "blue");
    try (FileOutputStream out = new FileOutputStream(file)) {
      plain.store(out, null);
    }
    // Loading also rewrites the file: reading it directly below finds login encrypted and colour
    // unchanged.
    Properties loaded = SecurityUtils.loadSecureProperties(file);
    assertEquals("ann", loaded.getProperty("login"));
    Properties onDisk = new Properties();
    try (FileInputStream in = new FileInputStream(file)) {
      onDisk.load(in);
    }
    assertTrue(onDisk.getProperty("login").startsWith("{T3 DES}"));
    assertEquals("blue", onDisk.getProperty("colour"));
    // Whether a key counts as secret is decided by its name.
    assertTrue(SecurityUtils.shouldBeEncrypted("dbPassword"));
    assertFalse(SecurityUtils.shouldBeEncrypted("colour"));
    assertEquals("x", SecurityUtils.decrypt(SecurityUtils.encrypt("x")));
  }
}
