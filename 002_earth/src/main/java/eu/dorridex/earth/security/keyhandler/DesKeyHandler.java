/*
 * Adapts DesEncrypter's static key methods to the KeyHandler interface for one algorithm name,
 * fixed when the handler is built. That name is DES by default, or one a subclass passes in. Each
 * method hands the stored name to DesEncrypter and wraps IOException, DesException or
 * NoSuchAlgorithmException in a KeyHandlerException.
 */
package eu.dorridex.earth.security.keyhandler;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.SecretKey;

import eu.dorridex.earth.security.DesEncrypter;
import eu.dorridex.earth.security.DesException;

/**
 * Writes, reads and generates DES keys as raw key files through DesEncrypter.
 */
public class DesKeyHandler implements KeyHandler
{
  /**
   * Algorithm name sent with every DesEncrypter call this handler makes.
   */
  private final String type;

  public DesKeyHandler()
  {
    this(DesEncrypter.DES);
  }

  /**
   * Lets a subclass pick the algorithm, as DesEdeKeyHandler does with DES_EDE.
   */
  protected DesKeyHandler(String type)
  {
    this.type = type;
  }

  public void writeKey(SecretKey input_key, File output_file) throws KeyHandlerException
  {
    try
    {
      DesEncrypter.writeKey(input_key, output_file, type);
    }
    catch (IOException | DesException e)
    {
      throw new KeyHandlerException(e);
    }
  }

  /**
   * Gives null for a file that does not exist.
   */
  public SecretKey readKey(File input_file) throws KeyHandlerException
  {
    if (!input_file.exists())
    {
      return null;
    }
    try
    {
      return DesEncrypter.readKey(input_file, type);
    }
    catch (IOException | DesException e)
    {
      throw new KeyHandlerException(e);
    }
  }

  public SecretKey generateKey() throws KeyHandlerException
  {
    try
    {
      return DesEncrypter.generateKey(type);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new KeyHandlerException(e);
    }
  }
}
