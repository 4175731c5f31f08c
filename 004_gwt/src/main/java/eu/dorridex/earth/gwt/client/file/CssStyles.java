package eu.dorridex.earth.gwt.client.file;

/**
 * Class names applied by FilePanel and EditFilePanel; the stylesheet must define them.
 */
public class CssStyles {
   /**
    * Style for text that looks like a URL.
    */
   public static final String TEXT_URL = "ftr-gwt-file-textUrl";
   /**
    * Style for the std row for a file. Makes it clear that forum is there.
    */
   public static final String FILEROW = "ftr-gwt-file-fileRow";
}
