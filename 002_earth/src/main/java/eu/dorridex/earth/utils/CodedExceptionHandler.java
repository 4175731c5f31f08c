package eu.dorridex.earth.utils;

import eu.dorridex.earth.core.exception.CodedException;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper function to interprete CoddedExceptions into Strings.
 */
public class CodedExceptionHandler
{

  /**
   * After construction this is never null, because ResourceBundle.getBundle throws
   * MissingResourceException instead of returning null.
   */
  private ResourceBundle bundle = null;

  /**
   * Constructor with the filename of the language file
   * @param bundleName The filename of the language file
   */
  public CodedExceptionHandler(String bundleName)
  {
    Locale locale = Locale.getDefault();
    // Throws MissingResourceException when no bundle of this name can be found for the locale or
    // its fallbacks.
    bundle = ResourceBundle.getBundle(bundleName,
                                      locale);
  }

  /**
   * Constructor with the filename of the language file and the locale
   * @param newLocale The locale
   * @param bundleName  The filename of the language file
   */
  public CodedExceptionHandler(Locale newLocale,
                               String bundleName)
  {
    bundle = ResourceBundle.getBundle(bundleName,
                                      newLocale);
  }

  /**
   * Constructor with the filename of the language file, the locale and the classloader
   * @param newLocale The locale
   * @param bundleName  The filename of the language file
   * @param classLoader The classloader to load the bundle with
   */
  public CodedExceptionHandler(Locale newLocale,
                               String bundleName,
                               ClassLoader classLoader)
  {
    bundle = ResourceBundle.getBundle(bundleName,
                                      newLocale,
                                      classLoader);
  }

  /**
   * If message is null it will return a not found message
   * @param message The message to check
   * @param codedException The coded exception to adapt the message to the wanted
   * information.
   * @return  If message is null it will return a not found message
   */
  public static String checkVarsAndFill(String message,
                                        CodedException codedException)
  {
    // With a null locale, the not-found texts leave out the locale part.
    return checkVarsAndFill(message,
                            codedException,
                            null);
  }

  /**
   * Checks if there are in codedException vars and fills them in the message
   * @param bundle The bundle to search the error in
   * @param codedException The coded exception to adapt the message to the wanted
   * information
   * @return the message with the vars filled in
   */
  public static String checkVarsAndFill(ResourceBundle bundle,
                                        CodedException codedException)
  {
    // getString throws MissingResourceException for an unknown composite code, so message is never
    // null on this path.
    String message = bundle.getString(codedException.getComposite());
    return checkVarsAndFill(message,
                            codedException,
                            bundle.getLocale());
  }

  /**
   * If message is null it will return a not found message
   * @param message The message to check
   * @param codedException The coded exception to adapt the message to the wanted
   * information.
   * @param locale If needed will add this locale to the message.
   * @return  If message is null it will return a not found message
   */
  public static String checkVarsAndFill(String message,
                                        CodedException codedException,
                                        Locale locale)
  {
    StringBuffer result = new StringBuffer();

    String[] vars = codedException.getParameters();
    // Four outcomes: filled message, raw message, or a not-found text with or without the locale.
    if (vars != null) // There where vars
    {
      if (message != null) // Check if there was a message
      {
        // Each placeholder {n} takes the n-th var, in one pass, so a var's own text is not filled
        // again: "{0} not in {1}" with ["a","b"] gives "a not in b", a null var shows as "null".
        // A placeholder without a var stays as it is; extra vars are ignored.
        Matcher placeholder = Pattern.compile("\\{(\\d{1,9})\\}").matcher(message);
        while (placeholder.find()) {
          int index = Integer.parseInt(placeholder.group(1));
          placeholder.appendReplacement(result, Matcher.quoteReplacement(index < vars.length ? String.valueOf(vars[index]) : placeholder.group()));
        }
        placeholder.appendTail(result);
      }
      else
      {
        // Reached only through the String overloads, since getString never returns null.
        if (locale != null)
        {
          result.append("There where Vars but no message was found for " +
                        codedException.getComposite() + " in Locale " + locale + ".");
        }
        else // No locale
        {
          result.append("There where Vars but no message was found for " +
                        codedException.getComposite() + ".");
        }
      }
    }
    else // No vars
    {
      // Without vars, the message is returned as is, braces and all.
      if (message == null) // Check if there was a message
      {
        if (locale != null) {

          result.append("There was no message found for " + codedException.getComposite() +
                        " in Locale " + locale + ".");
        }
        else // No locale
        {
          result.append("There was no message found for " + codedException.getComposite() +
                        ".");
        }
      }
      else // There was a message
      {
        result.append(message);
      }
    }

    return result.toString();
  }

  /**
   * Gets for a certain code with possible variables a corresponding message
   * @param codedException is the exception to derive both the code and the variables from
   * @return a message describing the exception in the language +locale of the used bundle
   */
  public String createDisplayMessage(CodedException codedException)
  {
    String messageCode = codedException.getComposite();

    if (bundle != null)
    {
      // Throws MissingResourceException for an unknown code instead of producing a not-found text.
      String message = bundle.getString(messageCode);
      return checkVarsAndFill(message,
                              codedException,
                              bundle.getLocale());
    }

    return "No Bundle found";
  }
}
