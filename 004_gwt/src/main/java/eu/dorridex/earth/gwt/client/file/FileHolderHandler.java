package eu.dorridex.earth.gwt.client.file;

/**
 * The handler is the key to select all general properties from your site for the FileHolder component.
 */
public interface FileHolderHandler {
   /**
    * Tells the handler what url should be used to send the request to when uploading a new file.
    * 
    * @return the post URL.
    */
   String getPostUrl();
   /**
    * In case of problem get the max number of files allowed.
    * 
    * @return the max number. If set to -1 there is no limit.
    */
   int getMaxFiles();
   /**
    * Returns the parameters to use when downloading a file.
    * 
    * @param holder that need the downloading string.
    * @return the prameter string.
    */
   String getDownloadParameters(FileHolder holder);
   /**
    * Indicates to the component if there is rights to remove a file after it have been save to the server
    * earlier.
    * 
    * @return true if removing is allowed.
    */
   boolean allowRemoveAfterUpload();
   /**
    * Indicates if you want the component to show the URL link or not.
    * 
    * @return true, show the link, false - the link is never shown
    */
   boolean showViewLink();
}
