package eu.dorridex.earth.utils;

import eu.dorridex.earth.logging.ExtendedLog;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Simple tools for string manipulation.
 */
public final class StringFunctions {

    private static final Logger LOGGER = ExtendedLog.getLogger(StringFunctions.class);

    private StringFunctions() {
    }

    /**
     * Converts the varName in a manner which is more hummen readable. For instance
     * CamelCase and VARNAME.
     * @param varName the name to convert
     * @param exceptions optional map of names with their fixed conversion
     * @return the human readable string
     */
    public static String convertName(String varName, Map<String, String> exceptions) {

        // A mapped name is returned as given, without the conversion below.
        if (exceptions != null && exceptions.containsKey(varName)) {
            return exceptions.get(varName);
        }
        // Examples: "firstName" gives "First Name", "userID" gives "User ID", "item2" gives "Item
        // 2", "max_value" gives "Max/value", and "$x" gives "@x".
        char[] walker = varName.toCharArray();
        StringBuffer result = new StringBuffer();
        boolean prev = false;
        for (int i = 0; i < walker.length; i++) {
            if (i == 0) {
                prev = Character.isUpperCase(walker[i]) || Character.isDigit(walker[i]) || walker[i] == '_';
                if (walker[i]=='$'){
                    result.append('@');
                } else{
                result.append(Character.toUpperCase(walker[i]));
                }
            } else {
                if (Character.isUpperCase(walker[i]) || Character.isDigit(walker[i])) {

                    // A run of capitals or digits stays together, so only the first one gets a
                    // space.
                    if (prev) {
                        result.append(walker[i]);
                    } else {
                        result.append(" ");
                        result.append(walker[i]);
                    }
                    prev = true;
                } else if (walker[i] == '_') {
                    // Marks prev, so a capital right after "_" gets no space.
                    prev = true;
                    result.append("/");
                } else {
                    prev = false;
                    result.append(walker[i]);
                }
            }
        }

        return result.toString();
    }

    /**
     * Is the value is a int
     * @param value the string to check if it is a int
     * @return true if it was a int, else false
     */
    public static boolean isInt(String value) {
        if (value != null) {
            try {
                char[] walker = value.toCharArray();
                for (int i = 0; i < walker.length; i++) {
                    // Rejects signs, so "-5" is false even though parseInt would accept it.
                    if (!Character.isDigit(walker[i])) {
                        return false;
                    }
                }
                // After the digit check, this fails only on overflow: "2147483648" gives false and
                // is logged.
                Integer.parseInt(value);
                return true;
            } catch (NumberFormatException ex) {
                LOGGER.error("",ex);
            }
        }
        return false;
    }

    /**
     * Does the first letter uppercase.
     *
     * @param name the name to upperfirst
     * @return the name where the first letter was an upper case
     */
    public static String uppercaseFirstLetter(String name) {
        // null throws NullPointerException and an empty name throws
        // StringIndexOutOfBoundsException. Only the first character changes.
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    /**
     * Checks if the names array contains a certain name.
     *
     * @param names the array to O(n) search in, not null
     * @param name the name to check for
     * @return return true if names contains a value of name, else false
     */
    public static boolean contains(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            // A null entry in names throws NullPointerException; a null name never matches.
            if (names[i].equals(name)) {
                return true;
            }
        }
        return false;
    }
}
