package eu.dorridex.earth.gwt.client.file;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

import eu.dorridex.earth.gwt.client.events.FileEvent;
import eu.dorridex.earth.gwt.client.events.FileEventListener;

import java.util.ArrayList;

/**
 * File input panel.
 */
public class FilePanel extends HorizontalPanel implements ClickHandler {
   /**
    * Get access to dynamic text.
    */
   private FileText texts = GWT.create(FileText.class);
   /**
    * The part of the UI for making FileUpload more pretty.
    */
   private SimplePanel holder = new SimplePanel();
   /**
    * The FileFormElemnt that will eb used to select the file. The problem is we can't style it.
    */
   private FileUpload fileField = new FileUpload();

   /**
    * The maximum detection interval.
    */
   private int maxDetectionDelay = 3000;

   /**
    * The link for starting up the select file input dialog.
    */
   private Label add = new Label(texts.add());
   /**
    * The label for marked file for removal.
    */
   private Label remove = new Label(texts.remove());
   /**
    * Check boxen to save file or not.
    */
   private CheckBox save = new CheckBox();
   /**
    * Used to show the information about the selected file. This can also be a link. Fx if the file is already
    * on the remote server.
    */
   private HTML info = new HTML();

   /**
    * The main information handler. This will identify the place you can find the info.
    */
   private FileHolderHandler handler = null;

   /**
    * Create a new FilePanel that can be used to upload a single file.
    * 
    * @param newhandler that will handle the actions in the FilePanel.
    */
   public FilePanel(final FileHolderHandler newhandler) {
      handler = newhandler;

      // Children are laid out left to right: checkbox, file input holder, info, add link, remove
      // link.
      super.setSpacing(3);
      super.add(save);
      super.add(holder);

      holder.add(fileField);
      super.add(info);
      super.add(add);
      super.add(remove);

      add.setStyleName(CssStyles.TEXT_URL);
      remove.setStyleName(CssStyles.TEXT_URL);

      // The add registration is kept so that the add label can stop opening the dialog once a file
      // is chosen. The remove and save handlers stay for the panel's life.
      addListener = add.addClickHandler(this);
      remove.addClickHandler(this);
      save.addClickHandler(this);
      setInitState();
   }
   /**
    * Will set all components in a start up mode. So they can be seen if we are in view only or not.
    */
   private void setInitState() {
      // Start state: only the add label is visible. The checkbox is reset to checked, so a new
      // file defaults to being saved.
      add.setVisible(true);
      save.setVisible(false);
      remove.setVisible(false);
      info.setVisible(false);
      fileField.setVisible(false);
      save.setValue(true);
   }

   /**
    * The fieldname identify the field on the form.
    */
   private String fieldname = null;

   /**
    * Set the field name for the file upload.
    * 
    * @param newName change the name for the file field.
    */
   public void setFieldName(final String newName) {
      fieldname = newName;
      // The name is kept so resetPanel can give the replacement input the same field name.
      fileField.setName(fieldname);
   }
   /**
    * The url for the file on the server.
    */
   private String url = null;

   /**
    * The name information to show.
    */
   private String fileName = null;

   /**
    * Sets the info for the widget.
    * 
    * @param newName the name of the file.
    * @param newUrl the url to the file.
    */
   public void setInfo(final String newName, final String newUrl) {
      fileName = newName;
      url = newUrl;
      // Re-applies the current upload state so info is redrawn with the new name and URL.
      setUploadState(uploadState);
   }

   /**
    * State of the upload. Init to a non selected mode.
    */
   private boolean uploadState = false;

   /**
    * Do we have a image selected or not.
    * 
    * @return true - we have a image. or false. we don't have the image.
    */
   public boolean hasFileSelected() {
      // An empty filename means nothing has been chosen yet, or the dialog was cancelled.
      return fileField.getFilename() != null && fileField.getFilename().length() > 0;
   }

   /**
    * Get the name of the file selected.
    * 
    * @return the name of the file.
    */
   public String getFileName() {
      // Until setInfo supplies a name, the name comes from the browser's file input.
      if (fileName == null) {
         return fileField.getFilename();
      }
      return fileName;
   }

   /**
    * Resets to initial state.
    */
   public void resetPanel() {
      if (hasFileSelected()) {
         // The input is replaced rather than cleared, keeping the field name so the form still
         // posts under it.
         holder.remove(fileField);
         fileField = new FileUpload();
         fileField.setName(fieldname);
         holder.setWidget(fileField);

      }
      // A chosen file took the add label's handler away; it opens the dialog again.
      addListener.removeHandler();
      addListener = add.addClickHandler(this);

      setInitState();
   }

   /**
    * Set the visibility of the add link.
    * 
    * @param newState is if it should be shown or not.
    */
   public void setAddVisible(final boolean newState) {

      add.setVisible(newState);
   }
   /**
    * Changes the visability of the checkbox.
    * 
    * @param newState true/false for the visability.
    */
   public void setSaveVisible(final boolean newState) {

      // When the handler hides view links, the checkbox is never shown, whatever newState is.
      if (handler.showViewLink()) {
         save.setVisible(newState);
      } else {
         save.setVisible(false);
      }
   }

   /**
    * Changes the visability of the remove label.
    * 
    * @param newState true the label is visible. <br>
    *        false the label is hidden.
    */
   public void setRemoveVisible(final boolean newState) {

      remove.setVisible(newState);
   }

   /**
    * Set's the Upload state. Use to move between the rest state and the load done.
    * 
    * @param newState the state to set. It's true file is upload so the content can be showen fx as an URL.<br>
    *        false the file is showen as text and not URL.
    */
   public void setUploadState(final boolean newState) {
      uploadState = newState;

      // Remove is visible only before upload; callers that want it afterwards must call
      // setRemoveVisible after this.
      remove.setVisible(!newState);

      if (handler.showViewLink()) {
         save.setVisible(newState);
      } else {
         save.setVisible(false);
      }
      if (newState) {
         // We will have a stored file. Content does not matter as it only represent the link.
         info.setHTML("<a href='" + SafeHtmlUtils.htmlEscape(String.valueOf(url)) + " '  >"
               + SafeHtmlUtils.htmlEscape(String.valueOf(getFileName())) + "</a>");
      } else {
         info.setText(getFileName());
      }
      if (handler.showViewLink()) {
         // The info line shows only after upload and only when the handler allows view links.
         if (uploadState) {
            info.setVisible(true);
         } else {
            info.setVisible(false);
         }
      } else {
         // Never show if the link should not be show.
         info.setVisible(false);
      }
   }
   /**
    * Set if the file should be saved or not.
    * 
    * @param newState saved = true. - don't save = false.
    */
   public void setSelectedForSave(final boolean newState) {
      save.setValue(newState);
      remove.setVisible(false);
   }

   /**
    * Detect when a new file have been selected. We do have a problem knowing if the user have selected a file
    * or pressed cancle. We also don't recive a default evnet if something happen. So we will have to search
    * every x second.
    */
   private Timer filePresentTimer = null;

   /**
    * Opens up a dialog that will allow a file to be selected.
    */
   public void selectFile() {
      // The host page must define a gwtUserAgent function on window. Any value containing "ie"
      // clicks the hidden input by script; other browsers show the input itself instead of the add
      // label.
      if (getBrowserType().indexOf("ie") > -1) {
         // We only execute the javascript call if we are using ie
         // (Internet Explorer).
         jsClickUpload(fileField.getElement());

      } else {
         add.setVisible(false);
         fileField.setVisible(true);
      }

      // No event reports the dialog closing, so the input is polled every maxDetectionDelay ms
      // (3000, so every 3 s) until a file is seen. A cancelled dialog leaves the timer running
      // until the dialog is opened again.
      if (filePresentTimer != null) {
         filePresentTimer.cancel();
      }
      filePresentTimer = new Timer() {

         @Override
         public void run() {
            if (hasFileSelected()) {
               fireFileSelectedEvent();
            }
         }

      };
      filePresentTimer.scheduleRepeating(maxDetectionDelay);
   }

   /**
    * Sets the state to selected and removes the timer.
    */
   private void fireFileSelectedEvent() {
      fileField.setVisible(false);
      add.setVisible(false);
      // One file per panel: after this the add label no longer reacts to clicks.
      addListener.removeHandler();
      remove.setVisible(true);

      info.setText(getFileName());
      if (handler.showViewLink()) {
         info.setVisible(true);
      }
      // Polling stops here, so the selection is reported once per timer.
      filePresentTimer.cancel();
      fireFileEvent(new FileEvent(this, FileEvent.FILE_SELECTED));
   }

   /* (non-Javadoc)
    * @see com.google.gwt.event.dom.client.ClickHandler#onClick(com.google.gwt.event.dom.client.ClickEvent) */
   @Override
   public void onClick(final ClickEvent event) {
      // The three controls map to opening the dialog, FILE_REMOVED and FILE_SELECTION_CHANGE.
      // Events carry this panel as source and no data.
      if (event.getSource() == add) {
         selectFile();
      }
      if (event.getSource() == remove) {
         fireFileEvent(new FileEvent(this, FileEvent.FILE_REMOVED));
      }
      if (event.getSource() == save) {
         fireFileEvent(new FileEvent(this, FileEvent.FILE_SELECTION_CHANGE));
      }
   }

   /**
    * Need private closure to access the event handler.
    */
   private HandlerRegistration addListener = null;

   /**
    * Retreives the type of browser used.
    * <p>
    * This should be the results from the follwoing values: <ul> <li>safari</li> <li>safari2</li> <li>safari3</li>
    * <li>ie6</li> <li>gecko19</li> <li>gecko18</li>
    * </ul>
    * 
    * @return a string constains the result.
    */
   private native String getBrowserType() /*-{

      return $wnd.gwtUserAgent();

   }-*/;

   /**
    * This will trigger a click on the file upload item. This is only triggered but IE (Internet Explorer).
    * 
    * @param element the object (fileField) that should get it's click done.
    */
   native void jsClickUpload(Element element) /*-{
                                                          element.click()
                                                          }-*/;

   /**
    * Checks if this file should be save when upload or not.
    * 
    * @return true - the checkbox is enabled.<br>
    *         false the checkbox are not checked.
    */
   public boolean shouldSave() {

      // Reads the live checkbox value, which starts checked.
      return save.getValue();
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

}
