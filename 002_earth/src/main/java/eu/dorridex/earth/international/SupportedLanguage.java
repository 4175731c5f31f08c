package eu.dorridex.earth.international;

import java.io.Serializable;

/**
 * <b>Purpose:</b><br>
 * this class is used to hold information about a supported
 * language.
 */
public class SupportedLanguage implements Serializable {

    /* hold the language code
     */
    private String  languageCode = null;

    /* hold the language description
     */
    private String  description = null;

    /**
     * creates a new instance of this class.
     */
    public SupportedLanguage() {
    }

    /**
     * creates a new instance of this class.
     *
     * @param newLanguageCode String
     * @param newDescription String
     */
    public SupportedLanguage(final String newLanguageCode, final String newDescription) {
        // Both values are stored as given, with no check for null or format. AppResourceManager
        // passes a LanguageConfig key as the code and its value as the description.
        setDescription(newDescription);
        setLanguageCode(newLanguageCode);
    }

    /**
     * method retrieves the description
     *
     * @return String
     */
    public String getDescription() {
        // This is null when the no-argument constructor was used and no setter was called.
        return description;
    }

    /**
     * method retrieves the current set language code
     *
     * @return String
     */
    public String getLanguageCode() {
        return languageCode;
    }

    /**
     * method sets a new description for the language
     *
     * @param description String
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * method sets a new language code
     *
     * @param languageCode String
     */
    public void setLanguageCode(final String languageCode) {
        // Not validated, so any bundle key becomes a language code.
        this.languageCode = languageCode;
    }
}
