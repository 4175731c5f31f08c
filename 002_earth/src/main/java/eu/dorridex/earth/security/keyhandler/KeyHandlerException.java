package eu.dorridex.earth.security.keyhandler;

/**
 * The exception used to remap all kind of exceptions to this class for managment
 * easement
 */
public class KeyHandlerException
  extends Exception
{

  /**
   * Constructs a KeyHandlerException with no detail message.
   */
  public KeyHandlerException()
  {
  }

  /**
   * Constructs a KeyHandlerException with the specified detail message.
   * @param message the detail message
   */
  public KeyHandlerException(String message)
  {
    super(message);
  }

  /**
   * Constructs a KeyHandlerException with the specified detail message and
   * nested exception.
   * @param message the detail message
   * @param cause the nested exception
   */
  public KeyHandlerException(String message,
                             Throwable cause)
  {
    // Keeps the original exception as the cause, so its stack trace stays reachable through
    // getCause().
    super(message,
          cause);
  }

  /**
   * Constructs a KeyHandlerException with the specified nested exception.
   * @param cause the nested exception
   */
  public KeyHandlerException(Throwable cause)
  {
    // The detail message becomes cause.toString(), or null when cause is null.
    super(cause);
  }

}
