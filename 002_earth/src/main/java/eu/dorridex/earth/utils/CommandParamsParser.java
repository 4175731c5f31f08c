package eu.dorridex.earth.utils;

import java.util.Hashtable;

/**
 * Helper utility class to parse command line parameters <br>
 * <br>
 * There are a few test which will have to pass: <br>
 * <ul>
 *   <li>All commands are name=value</li>
 * </ul>
 * If none are passed it will return an empty Hashtable.
 *
 */
public class CommandParamsParser
{
  private static final String SEP = "=";

  private CommandParamsParser()
  {
  }

  /**
   * Parses the command line parameter to a set of parameters.
   * @param parameters is the string array of the command params.
   * @return A Hashtable<String,String> containing the parameters and values.
   */
  public static Hashtable<String, String> parseParameters(String[] parameters)
  {
    Hashtable<String, String> result = new Hashtable<String, String>();

    // A null array throws NullPointerException; an empty array gives an empty table.
    for (int i = 0; i < parameters.length; i++)
    {
      // Splits at the first "=" only, so "a=b=c" gives name "a" and value "b=c". Arguments without
      // "=" are ignored.
      int sepPos = parameters[i].indexOf(SEP);

      if (sepPos > -1)
      {
        String argName = parameters[i].substring(0, sepPos);
        String argValue = parameters[i].substring(sepPos + SEP.length(), parameters[i].length());

        if (argValue.length() > 0)
        {
          // "name=" with no value is skipped. When a name repeats, the later value wins.
          result.put(argName, argValue);
        }
      }
    }

    return result;
  }
}
