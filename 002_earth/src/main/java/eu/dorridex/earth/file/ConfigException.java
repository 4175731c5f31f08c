package eu.dorridex.earth.file;

import eu.dorridex.earth.core.exception.CodedCheckedException;

/**
 * Thrown by loadData. The first load wraps it in a RuntimeException; a reload only logs it.
 */
public class ConfigException extends CodedCheckedException {

  /**
   *Constructor for ConfigException
   * @param newCode error code
   *@param errorMessage errorMessage as String
   */
  public ConfigException(String errorMessage, String newCode) {
    super(errorMessage, newCode);
  }

  /**
   *Constructor for ConfigException
   * @param newCode error code
   *@param errorMessage errorMessage as String
   * @param newParameters parameters
   */
  public ConfigException(String errorMessage, String newCode, String[] newParameters) {
    super(errorMessage, newCode, newParameters);
  }

}
