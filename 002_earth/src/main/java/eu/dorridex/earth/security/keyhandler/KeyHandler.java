package eu.dorridex.earth.security.keyhandler;

import java.io.File;

import javax.crypto.SecretKey;

/**
 * This interface describes the possible operations on keys
 */
public interface KeyHandler
{
  /**
   * This methods is used to write a secret key to a file.
   * @param input_key The key to write
   * @param output_file The file to write the key to
   * @throws KeyHandlerException When a error occures during writing of a key a exception will be thrown.
   */
  void writeKey(SecretKey input_key, File output_file) throws KeyHandlerException;

  /**
   * This methods is used to read a secret key from a file.
   * @param input_file The file containing the key
   * @return the key read from the file
   * @throws KeyHandlerException When a error occures during reading of a key a exception will be thrown.
   */
  SecretKey readKey(File input_file) throws KeyHandlerException;

  /**
   * This methods is used to generated a secret key.
   * @return the generated key
   * @throws KeyHandlerException When a error occures during generation of a key a exception will be thrown.
   */
  SecretKey generateKey() throws KeyHandlerException;

}
