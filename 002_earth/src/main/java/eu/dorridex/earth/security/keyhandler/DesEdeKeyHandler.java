package eu.dorridex.earth.security.keyhandler;

import eu.dorridex.earth.security.DesEncrypter;

/**
 * Writes, reads and generates Triple DES (DESede) keys as raw key files through DesEncrypter.
 */
public class DesEdeKeyHandler extends DesKeyHandler
{
  public DesEdeKeyHandler()
  {
    super(DesEncrypter.DES_EDE);
  }
}
