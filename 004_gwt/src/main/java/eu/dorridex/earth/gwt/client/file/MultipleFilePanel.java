package eu.dorridex.earth.gwt.client.file;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.DockPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.VerticalPanel;

import eu.dorridex.earth.gwt.client.events.FileEvent;
import eu.dorridex.earth.gwt.client.events.FileEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel to persist multiple files.
 */
public class MultipleFilePanel extends DockPanel implements FileEventListener {
   /**
    * Provides access to images.
    */
   private static final FileImages images = GWT.create(FileImages.class);
   /**
    * Image holder for the attach file image.
    */
   private Image attach = images.attach().createImage();
   /**
    * Depends on you the information in the file input system correct.
    */
   public FileHolderHandler handler = null;
   /**
    * All the files will be added into this panel.
    */
   private VerticalPanel filesPanel = new VerticalPanel();
   /**
    * The main information panel. The panel contain the information on how to add a file.
    */
   private HorizontalPanel main = new HorizontalPanel();
   /**
    * All the files that are put into this. <b>OBS</b>. do not use this to get stored files.
    */
   private ArrayList<EditFilePanel> filesList = new ArrayList<EditFilePanel>();

   /**
    * Need a hander to work properly.
    * 
    * @param newHandler to functionality.
    */
   public MultipleFilePanel(final FileHolderHandler newHandler) {
      // The constructor already adds one blank row, so the setFiles methods clear both lists
      // before rebuilding.
      handler = newHandler;
      // Add the information panel.
      super.add(main, DockPanel.NORTH);
      // The main info panel.
      main.setSpacing(2);
      main.add(attach);
      main.add(filesPanel);
      // All the files.
      filesPanel.setSpacing(0);
      super.setSpacing(0);

      // An empty centre cell; the file rows sit in the north cell beside the attach image.
      super.add(new HTML("&nbsp;"), DockPanel.CENTER);

      addExtraFile();
   }

   /**
    * During design we will add a extra file to set up rows. Only add this file if we are editing.
    */
   private void addExtraFile() {
      // No rows are added in view mode.
      if (editing) {
         // -1 means unlimited, and a blank row is always appended. Otherwise a row is added only
         // below the limit: with a limit of 3 and 3 rows, nothing is added.
         if (handler.getMaxFiles() == -1) {
            // We will always show empty file container to add to.
            final EditFilePanel newRow = new EditFilePanel(handler);

            newRow.setShowAddImage(true);
            newRow.addFileEventListener(this);
            filesPanel.add(newRow);
            filesList.add(newRow);
         } else {
            if (filesList.size() < handler.getMaxFiles()) {
               final EditFilePanel newRow = new EditFilePanel(handler);

               newRow.addFileEventListener(this);
               filesPanel.add(newRow);
               filesList.add(newRow);
            }
         }
      }
   }

   /** {@inheritDoc} */
   @Override
   public void handleFileEvent(final FileEvent newEvent) {
      switch (newEvent.getCommand()) {
      case FileEvent.FILE_SELECTION_CHANGE:
         // Row events are re-fired with this panel as source, keeping the row's data.
         fireFileEvent(new FileEvent(this, FileEvent.FILE_SELECTION_CHANGE, newEvent.getData()));
         break;
      case FileEvent.FILE_SELECTED:
         // Once a file is picked, a new blank row is added for the next file, within the limit.
         addExtraFile();
         fireFileEvent(new FileEvent(this, FileEvent.FILE_SELECTED, newEvent.getData()));
         break;
      case FileEvent.UPLOAD_DONE:
         fireFileEvent(new FileEvent(this, FileEvent.UPLOAD_DONE, newEvent.getData()));
         break;
      case FileEvent.FILE_REMOVED:
         // The event source must be an EditFilePanel; only rows are registered as sources here.
         final EditFilePanel sender = (EditFilePanel) newEvent.getSource();
         filesList.remove(sender);
         filesPanel.remove(sender);

         // A blank row is appended only when no remaining row reports null file info.
         boolean empty = false;

         for (int i = 0; i < filesList.size(); i++) {
            final EditFilePanel test = filesList.get(i);
            if (test.getFileInfo() == null) {
               empty = true;
            }
         }
         if (!empty) {
            addExtraFile();
         }
         fireFileEvent(new FileEvent(this, FileEvent.FILE_REMOVED, newEvent.getData()));
         break;
      default:
         // Not used.
         break;
      }
   }

   /**
    * Get all the content of this panel inside a FileHolder array.
    * 
    * @return a array containing the files.
    * @deprecated use getFiles() or use this inside a Java solution. Not accurate to GWT.
    */
   @Deprecated
   public FileHolder[] getFilesAsArray() {
      final ArrayList<FileHolder> list = new ArrayList<FileHolder>();
      // Only rows whose file info is marked for saving are returned.
      for (int i = 0; i < filesList.size(); i++) {
         final EditFilePanel real = filesList.get(i);
         if (real.isSave()) {
            list.add(real.getFileInfo());
         }
      }
      return list.toArray(new FileHolder[] {});
   }

   /**
    * Gets the files as a list so it can be used as normal.
    * 
    * @return the content of the Panel as a list.
    */
   public List<FileHolder> getFiles() {
      // Only rows whose file info is marked for saving are returned.
      final ArrayList<FileHolder> list = new ArrayList<FileHolder>();
      for (int i = 0; i < filesList.size(); i++) {
         final EditFilePanel real = filesList.get(i);
         if (real.isSave()) {
            list.add(real.getFileInfo());
         }
      }
      return list;
   }

   /**
    * Set the files to be used by this panel. These files will be the base when we create new files.
    * 
    * @param newFiles the files to set into this panel.
    */
   public void setFilesAsArray(final FileHolder[] newFiles) {
      // The widget panel and filesList are cleared together; they must hold the same rows, because
      // removal uses the same row object in both.
      filesPanel.clear();
      filesList.clear();

      if (newFiles != null) {

         for (int i = 0; i < newFiles.length; i++) {
            // addFile skips null entries.
            addFile(newFiles[i]);
         }
      }
      // Ends with one blank row when editing and below the limit, e.g. a limit of 3 and two files
      // gives a third, blank row.
      addExtraFile();
   }
   /**
    * Set the files as a simple List.
    * 
    * @param newFiles the new files to set / show.
    */
   public void setFiles(final List<FileHolder> newFiles) {

      filesPanel.clear();
      filesList.clear();

      if (newFiles != null) {
         for (int i = 0; i < newFiles.size(); i++) {
            addFile(newFiles.get(i));
         }
      }
      addExtraFile();

   }

   /**
    * The default state is edit state.
    */
   private boolean editing = true;

   /**
    * Change the state editable or not editable.
    * 
    * @param newState if the state should change. true is edit mode. false is view mode.
    */
   public void setEditable(final boolean newState) {
      // Existing rows only receive the new state. setEditing does not redraw them, so remove links
      // stay as set when setFile ran.
      editing = newState;
      for (int i = 0; i < filesList.size(); i++) {
         final EditFilePanel real = filesList.get(i);
         if (real.getFileInfo() == null) {
            // This file can't have any value so we remove it, and the next row moves to index i.
            filesList.remove(real);
            filesPanel.remove(real);
            i--;
         } else {
            real.setEditing(editing);
         }
      }
      // In view mode this adds nothing.
      addExtraFile();
   }
   /**
    * What kind of state are we i.
    * 
    * @return true - editing state.<br>
    *         false - view only state.
    */
   public boolean isEditable() {
      return editing;
   }

   /**
    * Adds a file to the content of this component.
    * 
    * @param file to add to the component.
    */
   private void addFile(final FileHolder file) {
      if (file != null) {
         final EditFilePanel newRow = new EditFilePanel(handler);
         newRow.addFileEventListener(this);
         // The listener is registered before setFile, which fires no event itself.
         newRow.setFile(file);

         // Rows holding stored files count toward getMaxFiles.
         filesList.add(newRow);
         filesPanel.add(newRow);
      }
   }

   /**
    * Listeners for file events change.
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
