package eu.dorridex.earth.core.exception;

/** <p>Exception carrying a code, a category, a message id and message parameters,
 *   used to build i18n language dependent messages.</p>
 */
@SuppressWarnings("nls")
public interface CodedException 
{
	public String getCode();
	public String getCategory();
	public String getMessageid();
	public String[] getParameters();
	/**
	 * Joins code, category and message id with dots, leaving out the null parts.
	 */
	public String getComposite();
}
