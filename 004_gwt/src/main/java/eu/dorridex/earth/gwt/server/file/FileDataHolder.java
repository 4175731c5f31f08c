/*
 * A plain serializable bean for one file's bytes, name and content type. Setters store exactly
 * what they are given and getters return the same references, so the byte array is shared with the
 * caller.
 */
package eu.dorridex.earth.gwt.server.file;

import java.io.Serializable;

/**
 * An uploaded file's content, name and type, kept in the session.
 */
public class FileDataHolder implements Serializable {

   private static final long serialVersionUID = 1L;

   /**
    * Stays null until setData is called.
    */
   private byte[] data = null;
   private String fileName = null;
   private String type = null;

   public byte[] getData() {
      return data;
   }

   public void setData(final byte[] newData) {
      data = newData;
   }

   public String getFileName() {
      return fileName;
   }

   public void setFileName(final String newFileName) {
      fileName = newFileName;
   }

   public String getType() {
      return type;
   }

   public void setType(final String newType) {
      type = newType;
   }
}
