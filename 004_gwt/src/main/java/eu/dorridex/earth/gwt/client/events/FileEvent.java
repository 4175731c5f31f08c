package eu.dorridex.earth.gwt.client.events;

import com.google.gwt.user.client.ui.Widget;

import eu.dorridex.earth.gwt.client.file.FileHolder;

import java.io.Serializable;

/**
 * Container for information from the File input system.
 */
public class FileEvent implements Serializable {
   /**
    * Signals that a file has been added.
    */
   public static final int ADD = 910001;
   /**
    * Signals that a file has been updated.
    */
   public static final int UPDATE = 910002;
   /**
    * Signals that a file has been removed.
    */
   public static final int REMOVE = 910003;
   /**
    * Signals that the upload has started.
    */
   public static final int UPLOAD_STARTED = 910004;
   /**
    * Signals that the upload is done.
    */
   public static final int UPLOAD_DONE = 910005;
   /**
    * The file is selected.
    */
   public static final int FILE_SELECTED = 910006;
   /**
    * The file is removed.
    */
   public static final int FILE_REMOVED = 910007;
   /**
    * The selection for upload has changed.
    */
   public static final int FILE_SELECTION_CHANGE = 910008;
   /**
    * Create a new event.
    */
   public FileEvent() {
      // Not used.
   }
   /**
    * Create a event with just the command set.
    * 
    * @param newCommand the command to set.
    */
   public FileEvent(final int newCommand) {
      // Without this constructor the command stays -1, which matches none of the constants above,
      // so every listener's switch falls to its default branch and ignores the event.
      command = newCommand;
   }
   /**
    * Create a event with just the source and command set.
    * 
    * @param newSource the source to set.
    * @param newCommand the command to set.
    */
   public FileEvent(final Widget newSource, final int newCommand) {
      // Source is the widget that re-fires the event, not where it began: each panel wraps
      // incoming events again with itself as source.
      source = newSource;
      command = newCommand;
   }
   /**
    * Create a event with a source, command and data set.
    * 
    * @param newSource the source to set.
    * @param newCommand the command to set.
    * @param newData the data to set.
    */
   public FileEvent(final Widget newSource, final int newCommand, final FileHolder newData) {
      // Data may be null. EditFilePanel passes its fileInfo, and MultipleFilePanel forwards
      // whatever data the row sent.
      source = newSource;
      command = newCommand;
      data = newData;
   }
   /**
    * @return the command
    */
   public int getCommand() {
      // Returns -1 when no command was ever set.
      return command;
   }
   /**
    * @return the data
    */
   public FileHolder getData() {
      return data;
   }
   /**
    * @return the source
    */
   public Widget getSource() {
      // MultipleFilePanel casts this to EditFilePanel for FILE_REMOVED, so rows must set
      // themselves as source.
      return source;
   }
   /**
    * Set the command for this event.
    * 
    * @param newCommand the command to set
    */
   public void setCommand(final int newCommand) {
      command = newCommand;
   }
   /**
    * Set the data for this event.
    * 
    * @param newData the data to set.
    */
   public void setData(final FileHolder newData) {
      data = newData;
   }
   /**
    * Set the source for this event.
    * 
    * @param newSource the source to set
    */
   public void setSource(final Widget newSource) {
      source = newSource;
   }
   /**
    * The commandId that identify this event.
    */
   private int command = -1;
   /**
    * The data for this event.
    */
   private FileHolder data = null;
   /**
    * The UI that caused the event.
    */
   private Widget source = null;
}
