/*
 * Holds one decoded picture in a public field that subclasses fill when they load it, and reports
 * its size; both dimensions read 0 while that field is null.
 */
package eu.dorridex.earth.image;

import java.awt.image.BufferedImage;
import java.io.Serializable;

public class PictureData implements Serializable {
	public BufferedImage sourcePictureBufferedImage = null;
	
    public int getHeight() {
      if(sourcePictureBufferedImage != null) {
        return sourcePictureBufferedImage.getHeight();
      } else {
        // A missing picture gives 0 instead of an exception, so a caller can detect a failed load
        // from its size.
        return 0;
      }
    }
	
	public int getWidth() {
	  if(sourcePictureBufferedImage != null) {
        return sourcePictureBufferedImage.getWidth();
      } else {
        return 0;
      }
	}
	
	/**
     * INTERNAL: Gets attribute sourcePictureBufferedImage
     */
	public BufferedImage getSourcePictureBufferedImage() {
		return sourcePictureBufferedImage;
	}
	
	/**
     * INTERNAL: Sets attribute sourcePictureBufferedImage
     */
	public void setSourcePictureBufferedImage(final BufferedImage iImage) {
		this.sourcePictureBufferedImage = iImage ;
	}
}
