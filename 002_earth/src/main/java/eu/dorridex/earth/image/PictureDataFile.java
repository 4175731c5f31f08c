package eu.dorridex.earth.image;

import eu.dorridex.earth.logging.ExtendedLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.FileImageInputStream;

import org.apache.log4j.Logger;

/*
 * <b>Purpose:</b><br>
 * holds a picture loaded from a file
 */

public class PictureDataFile extends PictureData {
  /** The application logger */
  private static final Logger LOGGER = ExtendedLog.getLogger(PictureDataFile.class);
  
  private File imageFile = null;
  
  /**
   * sets the file the picture is loaded from
   */
  public void setImageUrl(final File iUrl) {
    // Must be called before loadPicture. A null file makes the FileImageInputStream constructor
    // throw IllegalArgumentException, which is not caught.
    imageFile = iUrl;
  }
  
  /**
   * load the image
   */
  public void loadPicture() {
    try {
      FileImageInputStream strm = new FileImageInputStream(imageFile);
      
      // Returns null when no reader recognises the format, without a log entry.
      sourcePictureBufferedImage = ImageIO.read(strm);
    } catch(FileNotFoundException e) {
      // This catch must precede the IOException one because it is its subclass.
      LOGGER.error("FileNotFoundException", e);
      
      sourcePictureBufferedImage = null;
    } catch(IOException e) {
      LOGGER.error("IOException", e);
      
      sourcePictureBufferedImage = null;
    } 
  }

}
