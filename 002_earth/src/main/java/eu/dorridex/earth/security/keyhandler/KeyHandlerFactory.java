package eu.dorridex.earth.security.keyhandler;

/**
 * A factory which will build a KeyHandler.
 */
public class KeyHandlerFactory
{

  private KeyHandlerFactory()
  {
  }

  /**
   * Creates and initializes a new KeyHandler.
   * @param keyAlgorithm It's possible to ask for 'DES'
   * @return A KeyHandler which will manage DES keys, or DES-EDE keys for any other algorithm.
   */
  public static KeyHandler getKeyHandler(String keyAlgorithm)
  {
    // The match is case sensitive, so null, "des" or any other name yields the DES-EDE handler.
    if ("DES".equals(keyAlgorithm))
    {
      return new DesKeyHandler();
    }
    else
    {
      return new DesEdeKeyHandler();
    }
  }

}
