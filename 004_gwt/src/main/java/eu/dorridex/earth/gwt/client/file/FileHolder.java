package eu.dorridex.earth.gwt.client.file;

import java.io.Serializable;

/**
 * A file as the upload widgets know it: name, size and type as the server reported them, whether
 * it was uploaded in this session, whether to keep it, and whether it is already stored.
 */
public class FileHolder implements Serializable {

   private static final long serialVersionUID = 1L;

   private String name = null;
   private String size = null;
   private String type = null;
   private boolean uploaded = false;
   private boolean save = false;
   private boolean stored = false;

   public String getName() {
      return name;
   }

   public void setName(final String newName) {
      name = newName;
   }

   public String getSize() {
      return size;
   }

   public void setSize(final String newSize) {
      size = newSize;
   }

   public String getType() {
      return type;
   }

   public void setType(final String newType) {
      type = newType;
   }

   public boolean isUploaded() {
      return uploaded;
   }

   public void setUploaded(final boolean newUploaded) {
      uploaded = newUploaded;
   }

   public boolean isSave() {
      return save;
   }

   public void setSave(final boolean newSave) {
      save = newSave;
   }

   public boolean isStored() {
      return stored;
   }

   public void setStored(final boolean newStored) {
      stored = newStored;
   }
}
