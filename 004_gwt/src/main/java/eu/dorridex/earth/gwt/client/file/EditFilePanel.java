package eu.dorridex.earth.gwt.client.file;

import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import eu.dorridex.earth.gwt.client.events.FileEvent;
import eu.dorridex.earth.gwt.client.events.FileEventListener;

import java.util.ArrayList;

/**
 * Use to EditFilePanel or set content.
 * 
 * For one file only.
 */
public class EditFilePanel extends SimplePanel implements FileEventListener {
   /**
    * The file form that is used to upload the file to the server.
    */
   final FormPanel form = new FormPanel();
   /**
    * The UI file panel.
    */
   private FilePanel filePanel = null;
   /**
    * Depends on you the information in the file input system correct.
    */
   private FileHolderHandler handler = null;
   /**
    * The information holder for this file.
    */
   // Null until a file is uploaded or set: the empty row.
   private FileHolder fileInfo = null;

   /**
    * Create a new EditFilePanel.
    * 
    * @param newHandler to deliever information about the file its self.
    */
   public EditFilePanel(final FileHolderHandler newHandler) {
      handler = newHandler;

      filePanel = new FilePanel(newHandler);
      super.setStyleName(CssStyles.FILEROW);

      // The same URL serves as upload target and as base of the view link built in createViewUrl.
      form.setAction(handler.getPostUrl());
      // Because we're going to add a FileUpload widget, we'll need to set the
      // form to use the POST method, and multipart MIME encoding.
      form.setEncoding(FormPanel.ENCODING_MULTIPART);
      form.setMethod(FormPanel.METHOD_POST);
      form.setWidget(filePanel);
      // The server receives the uploaded file in the multipart field named "image".
      filePanel.setFieldName("image");
      // The row listens to its own FilePanel: a file selection leads to form submission in
      // handleFileEvent.
      filePanel.addFileEventListener(this);
      form.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {
         public void onSubmitComplete(final FormPanel.SubmitCompleteEvent event) {
            // Only a JSON object with a result of exactly "succes" is treated as success; any other
            // result or none, an error page or an empty body resets the panel.
            JSONObject real = null;
            try {
               real = JSONParser.parse(event.getResults()).isObject();
            } catch (final RuntimeException e) {
               // not JSON: real stays null
            }
            final String stat = real == null ? null : getValueFor("result", real);

            if ("succes".equals(stat)) {
               final String fileName = getValueFor("fileName", real);
               final String fileType = getValueFor("fileType", real);
               final String fileSize = getValueFor("fileSize", real);

               if (fileInfo == null) {
                  fileInfo = new FileHolder();
               }
               fileInfo.setName(fileName);
               fileInfo.setUploaded(true);
               // The save flag follows the checkbox as it stands when the upload completes.
               fileInfo.setSave(filePanel.shouldSave());
               fileInfo.setSize(fileSize);
               fileInfo.setType(fileType);

               reportUploadComplete();
            } else {
               // We have an error.
               filePanel.resetPanel();
            }
         }
      });

      super.setWidget(form);
   }

   /**
    * Indicates that we are editing as opposed to just viewing.
    */
   private boolean editing = true;

   /**
    * Set the state to editing or showing (true/false).
    * 
    * @param newState
    */
   public void setEditing(final boolean newState) {
      editing = newState;
   }

   /**
    * Get the correct value from the result.
    * 
    * @param name the name of the value.
    * @param real the JSON object to search in.
    * @return the value as string.
    */
   private static String getValueFor(final String name, final JSONObject real) {
      // Accepts either a string or an array whose first element is a string, e.g. "a.pdf" or
      // ["a.pdf"]. Returns null when the key is absent.
      final JSONValue data = real.get(name);
      String stat = null;

      if (data != null) {
         if (data.isString() == null) {
            stat = data.isArray().get(0).isString().stringValue();
         } else {
            stat = data.isString().stringValue();
         }
      }
      return stat;
   }

   /**
    * The upload has been done and everything is ready.
    */
   private void reportUploadComplete() {
      // setUploadState(true) hides the remove label, so setRemoveVisible must come after it.
      filePanel.setInfo(fileInfo.getName(), createViewUrl(fileInfo));
      filePanel.setUploadState(true);
      filePanel.setRemoveVisible(true);
      final FileEvent newEvent = new FileEvent(this, FileEvent.UPLOAD_DONE);
      newEvent.setData(fileInfo);
      fireFileEvent(newEvent);
   }

   /**
    * Everytime you need information about this file.
    * 
    * @return the information about this file. <b>OBS</> return null if nothing is set. <br>
    *         this happens when the editFilePanel have just been drawn to screen.
    */
   public FileHolder getFileInfo() {
      return fileInfo;
   }

   /**
    * Sets a existing file.
    * 
    * @param newInfo the file to be set into this component.
    */
   public void setFile(final FileHolder newInfo) {
      // Shows an existing file as a link with no add link or checkbox. Remove appears only when
      // editing, the file is stored and the handler allows removing it, so setEditing must be
      // called before this to take effect.
      fileInfo = newInfo;

      filePanel.setInfo(fileInfo.getName(), createViewUrl(newInfo));
      filePanel.setUploadState(true);
      filePanel.setAddVisible(false);
      filePanel.setSaveVisible(false);
      if (editing) {
         if (fileInfo.isStored() && handler.allowRemoveAfterUpload()) {
            filePanel.setRemoveVisible(true);
         }
      }
   }

   /**
    * Creates the url for downloading the file.
    * 
    * @param holder file to create the URL for.
    * @return the generated URL.
    */
   private String createViewUrl(final FileHolder holder) {
      final StringBuffer result = new StringBuffer();

      result.append(handler.getPostUrl());
      // Example: post URL /upload and stored file a.pdf give /upload?name=a.pdf&stored=true (the
      // name encoded as a query value), then the handler parameters appended as-is, so they need
      // their own leading &.
      result.append("?name=" + URL.encodeQueryString(holder.getName()));
      if (holder.isStored()) {
         result.append("&stored=true");
      }
      result.append(handler.getDownloadParameters(holder));

      return result.toString();
   }

   /**
    * Ask is the file is marked for store on server.
    * 
    * @return true if the checkbox is enabled.
    */
   public boolean isSave() {
      // Reads fileInfo, not the checkbox. It follows the checkbox only after FILE_SELECTION_CHANGE
      // or a completed upload.
      return fileInfo != null && fileInfo.isSave();
   }

   /**
    * Sets the visibility of the "Attach file" image.
    * 
    * @param newState true = visible, false, not show to user.
    */
   public void setShowAddImage(final boolean newState) {
      filePanel.setAddVisible(newState);
   }

   /**
    * Listeners for file events.
    */
   private ArrayList<FileEventListener> fileListeners = new ArrayList<FileEventListener>();

   /**
    * Add a new listener for FileEvent on this component.
    * 
    * @param listener the component to be the listener.
    */
   public void addFileEventListener(final FileEventListener listener) {
      if (!fileListeners.contains(listener)) {
         fileListeners.add(listener);
      }
   }

   /**
    * Remove a current listener from this component.
    * 
    * @param listener that should no longer be a listener.
    */
   public void removeFileEventListener(final FileEventListener listener) {
      fileListeners.remove(listener);
   }

   /**
    * Fire a new event to all the listeners.
    * 
    * @param newFileEvent the event that should be send to the other listeners.
    */
   public void fireFileEvent(final FileEvent newFileEvent) {
      // Listeners are called in the order added; addFileEventListener refuses duplicates.
      for (int i = 0; i < fileListeners.size(); i++) {
         fileListeners.get(i).handleFileEvent(newFileEvent);
      }
   }

   /** {@inheritDoc} */
   @Override
   public void handleFileEvent(final FileEvent newEvent) {
      switch (newEvent.getCommand()) {
      case FileEvent.FILE_SELECTED:

         // Fired before submit, so the event carries fileInfo as it was before this upload. The
         // new values arrive in onSubmitComplete.
         fireFileEvent(new FileEvent(this, FileEvent.FILE_SELECTED, fileInfo));
         form.submit();
         break;
      case FileEvent.FILE_REMOVED:
         // This also hides the remove label.
         filePanel.setSelectedForSave(false);
         fireFileEvent(new FileEvent(this, FileEvent.FILE_REMOVED, fileInfo));
         break;
      case FileEvent.FILE_SELECTION_CHANGE:
         fileInfo.setSave(filePanel.shouldSave());
         fireFileEvent(new FileEvent(this, FileEvent.FILE_SELECTION_CHANGE, fileInfo));
         break;
      default:
         break;
      }
   }
}
