package eu.dorridex.earth.core.exception;

/**
 * <p>Exception carrying a code, a category, a message id and message parameters as strings,
 * needed for creating a language dependent exception message.</p>
 * <p>This subclass extends from java.lang.RuntimeException, so it needs no throws clause.
 * Its state handling is identical to {@link CodedCheckedException}.</p>
 * <dl>
 *   <dt>Example of usage:</dt><dd>
 *     To throw a CodedException, write 
 *       <code>throw new CodedRuntimeException("{0} sold to {1}","eu.dorridex.earth.core.i18n", new String[]{"quantities.Quantity", "i18n.TestListener"});</code>
 *     </dd>
 *     <dt>or</dt>
 *     <dd><code>throw new CodedRuntimeException("eu.dorridex.earth.core.i18n", "quantities.Quantity");</code>
 *     </dd>
 * </dl>
 * 
 * @see CodedCheckedException
 */
public class CodedRuntimeException extends RuntimeException implements CodedException
{
	private String code = null;                     //The code of the message
	private String category = null;                 //The category of message as soon as it is it
	private String messageid = null;                //The id/key/name of message
	private String[] parameters = null;             //The parameters of a message to build

	/**
	 * Never called. It keeps the no-argument form away from callers, so each public constructor is
	 * handed a code, possibly null.
	 */
	@SuppressWarnings("unused")
  private CodedRuntimeException(){}

	/**
	 * Constructor(code)<br/>
	 * <br/>
	 * Create an CodedRuntimeException giving the interface i18n key code.
	 * @param newCode the code for the interface i18n message.
	 */
	public CodedRuntimeException(String newCode) {
	  // The same string serves as Throwable message and code. getMessage() returns it unchanged,
	  // so "" stays "" there while getCode() gives null.
	  super(newCode);
	  setCode(newCode);
	}
	
	/** 
	 * Constructor(String code,String messageParameters) <br/>
	 * <br/>
	 * Create an CodedRuntimeException giving the interface i18n key code and the message parameters.
	 * @param newCode the code for the i18n message.
	 * @param newParameters the array containing parameters for message creation.
	 */
	public CodedRuntimeException(String newCode,String[] newParameters) {
	  super(newCode);
	  setCode(newCode);
	  setParameters(newParameters);
	}
	
  /**
   * Constructor(errorMessage,code)<br/>
   * <br/>
   * Create an CodedRuntimeException giving a language and architecture independent error message, decoupled error code to retrieve and build an i18n human readable and localized message.
   * Example: For Java: Integer.parseInt(String s);<br/>
   *   <code>Integer.parseInt("monkey");</code><br/>
   *  fails with: <code>java.lang.NumberFormatException: For input string: "monkey"</code>.<br/>
   *  Here <code>errorMessage</code> is <code>java.lang.NumberFormatException: For input string: "monkey"</code>,
   *  and <code>code</code> could be eu.dorridex.earth.core.exception.CodedException.error
   * <br/>
   * @param errorMessage the error message as a string (can be intercepted and stored easily, also by third party libs.).
   * @param newCode the code for the interface i18n message.
   */
  public CodedRuntimeException(String errorMessage, String newCode) {
    // The message is stored as given. Only the code goes through the empty-to-null rule.
    super(errorMessage);
    setCode(newCode);
  }
  
  /**
   * Constructor(throwable,code)<br/>
   * <br/>
   * Create an CodedRuntimeException wrapping a cause, with a decoupled error code to retrieve and build an i18n human readable and localized message.
   * <br/>
   * @param cause the cause as a throwable (e.g. intercepted and forwarded).
   * @param newCode the code for the interface i18n message.
   */
  public CodedRuntimeException(Throwable cause, String newCode) {
  	// Throwable(cause) sets the message to the cause's toString(), or null for a null cause.
  	// getCode() stays independent of it.
  	super(cause);
  	setCode(newCode);
  }
	
	/** 
	 * Constructor(String errorMessage,String code,String messageParameters) <br/>
	 * <br/>
   * Create an CodedRuntimeException giving a language and architecture independent error message, decoupled error code to retrieve and build an i18n human readable and localized message.
   * <br/>
	 * @param errorMessage the error message as a string (can be intercepted and stored easily, also by third party libs.).
	 * @param newCode the code for the interface i18n message.
	 * @param newParameters the array containing parameters for message creation.
	 */
	public CodedRuntimeException(String errorMessage, String newCode,String[] newParameters) {
	  super(errorMessage);
	  setCode(newCode);
	  setParameters(newParameters);
	}
	
  /**
   * Constructor(Throwable cause,String code,String messageParameters) <br/>
   * <br/>
   * Create an CodedRuntimeException wrapping a cause, with a decoupled error code to retrieve and build an i18n human readable and localized message.
   * <br/>
   * @param cause the cause as a throwable (e.g. intercepted and forwarded).
   * @param newCode the code for the interface i18n message.
   * @param newParameters the array containing parameters for message creation.
   */
  public CodedRuntimeException(Throwable cause, String newCode,String[] newParameters) {
  	super(cause);
  	setCode(newCode);
  	setParameters(newParameters);
  }

	/** Get category of exception. */
	public String getCategory() { return category; }
	
	/** Get code of exception. */
	public String getCode() { return code; }
	
	/** Get message id of exception. */
	public String getMessageid() { return messageid; }
	
	/** Get message parameters as array (must correspond to parameters in the message) */
	public String[] getParameters() {
		return parameters;
	}
	
	/** Set category of exception; an empty category is stored as null. */
	public void setCategory(String newCategory) { 
		category = newCategory; 
		if ((category != null) && (category.length()==0)) category = null;
	}
	
	/** Set code of exception; an empty code is stored as null. */
	public void setCode(String newCode) { 
		code = newCode; 
		// A blank but non-empty code such as " " survives and is joined into the composite as is.
		if ((code != null) && (code.length()==0)) code = null;
	}
	
	/** Set message id of exception; an empty id is stored as null. */
	public void setMessageid(String newMessageid) { 
		messageid = newMessageid; 
		if ((messageid != null) && (messageid.length()==0)) messageid = null;
	}

	/** Set message parameters as array (must correspond to parameters in the message) */
	public void setParameters(String[] newParameters) {
		// Stored by reference, with no copy and no null check. A null array stays null, and edits
		// to the caller's array are visible afterwards.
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
		// Without setCategory or setMessageid calls, the result is just the code. An instance
		// built with a null or empty code then returns "".
		StringBuffer result = new StringBuffer();
		if (code != null)
		{
			result.append(code);
			// A separator follows the code only if a later part exists, so no trailing dot
			// appears. Code "err" with only category "db" gives "err.db".
			if ((category != null) || (messageid != null))
			{
				result.append(".");
			}
		}
		if (category != null)
		{
			result.append(category);
			// With category "db" and id "io" but no code, the result is "db.io", with no leading
			// dot.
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
