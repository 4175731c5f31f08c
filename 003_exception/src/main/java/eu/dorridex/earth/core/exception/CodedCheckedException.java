package eu.dorridex.earth.core.exception;

/**
 * <p>Exception carrying a code, a category, a message id and message parameters as strings,
 * needed for creating a language dependent exception message.</p>
 * <p>This subclass extends from java.lang.Exception.
 * It has to be caught or declared. Its state handling is identical to {@link CodedRuntimeException}.</p>
 * <dl>
 *   <dt>Example of usage:</dt><dd>
 *     To throw a CodedException, write 
 *       <code>throw new CodedCheckedException("{0} sold to {1}","eu.dorridex.earth.core.i18n", new String[]{"quantities.Quantity", "i18n.TestListener"});</code>
 *     </dd>
 *     <dt>or</dt>
 *     <dd><code>throw new CodedCheckedException("eu.dorridex.earth.core.i18n", "quantities.Quantity");</code>
 *     </dd>
 * </dl>
 * 
 * @see CodedRuntimeException
 */
public class CodedCheckedException extends Exception implements CodedException
{
	private String code = null;                     //The code of the message
	private String category = null;                 //The category of message as soon as it is it
	private String messageid = null;                //The id/key/name of message
	private String[] parameters = null;             //The parameters of a message to build

	/**
	 * Never called. It keeps the no-argument form away from callers, so every public constructor
	 * takes a code, even if that code is null.
	 */
	@SuppressWarnings("unused")
  private CodedCheckedException(){}

	/**
	 * Constructor(code)<br/>
	 * <br/>
	 * Create an CodedCheckedException giving the interface i18n key code.
	 * @param newCode the code for the interface i18n message.
	 */
	public CodedCheckedException(String newCode) {
	  // The code doubles as the Throwable message, so getMessage() returns it. An empty code still
	  // gives an empty message, while getCode() returns null.
	  super(newCode);
	  setCode(newCode);
	}
	
	/** 
	 * Constructor(String code,String messageParameters) <br/>
	 * <br/>
	 * Create an CodedCheckedException giving the interface i18n key code and the message parameters.
	 * @param newCode the code for the i18n message.
	 * @param newParameters the array containing parameters for message creation.
	 */
	public CodedCheckedException(String newCode,String[] newParameters) {
	  super(newCode);
	  setCode(newCode);
	  setParameters(newParameters);
	}
	
  /**
   * Constructor(errorMessage,code)<br/>
   * <br/>
   * Create an CodedCheckedException giving a language and architecture independent error message, decoupled error code to retrieve and build an i18n human readable and localized message.
   * Example: For Java: Integer.parseInt(String s);<br/>
   *   <code>Integer.parseInt("monkey");</code><br/>
   *  fails with: <code>java.lang.NumberFormatException: For input string: "monkey"</code>.<br/>
   *  Here <code>errorMessage</code> is <code>java.lang.NumberFormatException: For input string: "monkey"</code>,
   *  and <code>code</code> could be eu.dorridex.earth.core.exception.CodedException.error
   * <br/>
   * @param errorMessage the error message as a string (can be intercepted and stored easily, also by third party libs.).
   * @param newCode the code for the interface i18n message.
   */
  public CodedCheckedException(String errorMessage, String newCode) {
    // Message and code are independent here. The message is kept verbatim and only the code is
    // normalized.
    super(errorMessage);
    setCode(newCode);
  }
  
  /**
   * Constructor(throwable,code)<br/>
   * <br/>
   * Create an CodedCheckedException wrapping a cause, with a decoupled error code to retrieve and build an i18n human readable and localized message.
   * <br/>
   * @param cause the cause as a throwable (e.g. intercepted and forwarded).
   * @param newCode the code for the interface i18n message.
   */
  public CodedCheckedException(Throwable cause, String newCode) {
  	// Throwable(cause) uses the cause's toString() as the message, or null when the cause is null.
  	super(cause);
  	setCode(newCode);
  }
	
	/** 
	 * Constructor(String errorMessage,String code,String messageParameters) <br/>
	 * <br/>
   * Create an CodedCheckedException giving a language and architecture independent error message, decoupled error code to retrieve and build an i18n human readable and localized message.
   * <br/>
	 * @param errorMessage the error message as a string (can be intercepted and stored easily, also by third party libs.).
	 * @param newCode the code for the interface i18n message.
	 * @param newParameters the array containing parameters for message creation.
	 */
	public CodedCheckedException(String errorMessage, String newCode,String[] newParameters) {
	  super(errorMessage);
	  setCode(newCode);
	  setParameters(newParameters);
	}
	
  /**
   * Constructor(Throwable cause,String code,String messageParameters) <br/>
   * <br/>
   * Create an CodedCheckedException wrapping a cause, with a decoupled error code to retrieve and build an i18n human readable and localized message.
   * <br/>
   * @param cause the cause as a throwable (e.g. intercepted and forwarded).
   * @param newCode the code for the interface i18n message.
   * @param newParameters the array containing parameters for message creation.
   */
  public CodedCheckedException(Throwable cause, String newCode,String[] newParameters) {
  	super(cause);
  	setCode(newCode);
  	setParameters(newParameters);
  }

	public String getCategory() { return category; }
	
	public String getCode() { return code; }
	
	public String getMessageid() { return messageid; }
	
	public String[] getParameters() {
		return parameters;
	}
	
	public void setCategory(String newCategory) { 
		category = newCategory; 
		if ((category != null) && (category.length()==0)) category = null;
	}
	
	public void setCode(String newCode) { 
		code = newCode; 
		// Only the exact empty string becomes null. Whitespace such as " " is kept and shows up in
		// the composite.
		if ((code != null) && (code.length()==0)) code = null;
	}
	
	public void setMessageid(String newMessageid) { 
		messageid = newMessageid; 
		if ((messageid != null) && (messageid.length()==0)) messageid = null;
	}

	public void setParameters(String[] newParameters) {
		// The array is kept by reference, not copied, so later changes by the caller show through
		// getParameters().
		parameters = newParameters;
	}
	
	/**
	 * Function returning a single composite string containing code, category and messageid,
	 * joined by dots and skipping the missing parts.
	 * 
	 * @return the composite string
	 */
	public String getComposite()
	{
		// No constructor fills category or message id; only their setters do. A fresh instance
		// therefore yields just the code, or "" when the code is null.
		StringBuffer result = new StringBuffer();
		if (code != null)
		{
			result.append(code);
			// Dots go only between present parts, never leading or trailing. Code "err", category
			// null, id "io" gives "err.io"; all three null gives "".
			if ((category != null) || (messageid != null))
			{
				result.append(".");
			}
		}
		if (category != null)
		{
			result.append(category);
			if (messageid != null)
			{
				result.append(".");
			}
		}
		if (messageid != null)
		{
			result.append(messageid);
		}

		return result.toString();
	}
}
