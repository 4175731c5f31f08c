/*
 * Computes hex digests of byte arrays or files with a named MessageDigest algorithm, stores a
 * file's digest in a companion file beside it, and reads that value back. createSecurityFile
 * chains createCheckSum and getChecksumFileName, and readCheckSum returns the first line of the
 * companion file for comparison. Failures are logged and give a null result instead of an
 * exception.
 */
package eu.dorridex.earth.file;

import eu.dorridex.earth.logging.ExtendedLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import org.apache.log4j.Logger;

public class CheckSumHandler {

  private static final Logger LOGGER = ExtendedLog.getLogger(CheckSumHandler.class);
  /**
   * Chunk size for draining the digest stream; the bytes read are thrown away, only the digest
   * update matters.
   */
  private static final int READ_BUFFER_SIZE = 8192;
  public static final String MD5 = "MD5";
  public static final String SHA1 = "SHA1";
  /**
   * Algorithm names for the algorithm argument; lowercased they become the checksum file
   * extensions .md5 and .sha1.
   */
  public static final String[] SUPPORTED = new String[] {MD5, SHA1};

  private CheckSumHandler() {

  }

  /*
   *create Check Sum
   * @param src data
   * @return String
   * @param algorithm algorithm as String
   */
  public static String createCheckSum(byte[] src, String algorithm) {
    String checksum = null;
    ByteArrayInputStream fis = null;
    byte[] buf = new byte[READ_BUFFER_SIZE];
    try {
      // An unknown algorithm name throws here and is caught below, so the method returns null.
      MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
      fis = new ByteArrayInputStream(src);
      DigestInputStream dis = new DigestInputStream(fis, messageDigest);
      // Each read through the DigestInputStream updates the digest, so the loop body stays empty.
      while ((dis.read(buf, 0, buf.length)) != -1) {
      }
      dis.close();
      fis.close();
      // Cleared so the finally block does not close the stream a second time.
      fis = null;
      byte[] fileDigest = messageDigest.digest();
      checksum = createDigestString(fileDigest);
    } catch (Exception ex) {
      LOGGER.error("", ex);
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException ex) {
          LOGGER.error("", ex);
        }
      }
    }
    return checksum;
  }

  /*
   *create Check Sum
   * @param src file
   * @return String
   * @param algorithm algorithm as String
   */
  public static String createCheckSum(File src, String algorithm) {
    String checksum = null;
    FileInputStream fis = null;
    byte[] buf = new byte[READ_BUFFER_SIZE];
    try {
      MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
      fis = new FileInputStream(src);
      DigestInputStream dis = new DigestInputStream(fis, messageDigest);
      while ((dis.read(buf, 0, buf.length)) != -1) {
      }
      dis.close();
      fis.close();
      // Cleared so the finally block does not close the file stream again.
      fis = null;
      byte[] fileDigest = messageDigest.digest();
      checksum = createDigestString(fileDigest);
    } catch (Exception ex) {
      LOGGER.error("", ex);
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException ex) {
          LOGGER.error("", ex);
        }
      }
    }
    return checksum;
  }

  /*
   *read Check Sum
   * @param src file
   * @return String
   */
  public static String readCheckSum(File src) {
    String checksum = null;
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(src);
      InputStreamReader isr = new InputStreamReader(fis);
      BufferedReader br = new BufferedReader(isr);
      // Only the first line is taken, which is the whole value createSecurityFile writes; an empty
      // file yields null.
      checksum = br.readLine();
      fis.close();
      fis = null;
      br.close();
      isr.close();
    } catch (Exception ex) {
      LOGGER.error("", ex);
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException ex) {
          LOGGER.error("", ex);
        }
      }
    }
    return checksum;
  }

  /*
   *get checksum file name
   * @param src file
   * @param algorithm algorithm as String, used as extension
   * @return File dest
   */
  public static File getChecksumFileName(File src, String algorithm) {
    File dest = null;
    if (src != null) {
      // For example data.zip with SHA1 becomes data.zip.sha1 in the same directory; a null source
      // gives null.
      dest = new File(src.getParentFile(), src.getName() + "." + algorithm.toLowerCase());
    }
    return dest;
  }

  /*
   *create Security File
   * @param src file
   * @param algorithm algorithm as String
   */
  public static void createSecurityFile(File src, String algorithm) {
    FileOutputStream fos = null;
    try {
      String checksum = CheckSumHandler.createCheckSum(src, algorithm);
      // A null checksum means the digest failed, so no checksum file is created.
      if (checksum != null) {
        File dest = getChecksumFileName(src, algorithm);
        fos = new FileOutputStream(dest);
        // Written without a line break, so readCheckSum gets the value as its single line.
        fos.write(checksum.getBytes());
      }
    } catch (Exception ex) {
      LOGGER.error("", ex);
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException ex) {
          LOGGER.error("", ex);
        }
      }
    }
  }

  /*
   *create Digest String
   * @param fileDigest fileDigest
   */
  private static String createDigestString(byte[] fileDigest) {
    StringBuffer checksumSb = new StringBuffer();
    String hexStr;
    for (int i = 0; i < fileDigest.length; i++) {
      // Masking with 0x00FF maps the signed byte to 0..255: byte -1 gives ff, byte 10 gives a,
      // padded below to 0a, so each byte yields two characters and MD5's 16 bytes give 32.
      hexStr = Integer.toHexString(0x00FF & fileDigest[i]);
      if (hexStr.length() < 2) {
        checksumSb.append("0");
      }
      checksumSb.append(hexStr);
    }
    return checksumSb.toString();
  }
}
