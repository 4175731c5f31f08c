package eu.dorridex.earth.image;

import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;

/**
 *  <b>Purpose:</b><br>
 *  is a help class
 *
 */

public class ImageHelper {
	/**
	 * scale an image
	 * @param iImageData byte[] of the image
	 * @param iWidth image width 
	 * @param iHeight image hight
	 * @return the scaled image
	 * @throws IOException
	 */
	public static Image scale(final byte[] iImageData, final int iWidth, final int iHeight) throws IOException {
	    // Undecodable bytes leave the picture data null instead of throwing here, so the outcome
	    // for bad input depends on ScalablePicture.
	    ScalablePicture worker = new ScalablePicture( new PictureDataByte(iImageData) );
	    
	    worker.setScaleSize( new Dimension(iWidth, iHeight) );
	    worker.scalePicture();
	    return worker.getScaledPicture();
	}
	
	/**
	 * scale an image
	 * @param iImageData byte[] of the image
	 * @param iWidth image width 
	 * @param iHeight image hight
	 * @return the scaled image as byte[]
	 * @throws IOException
	 */
	public static byte[] scaleToByte(final byte[] iImageData, final int iWidth, final int iHeight) throws IOException {
        ScalablePicture worker = new ScalablePicture( new PictureDataByte(iImageData) );
        
        // Only this byte variant asks for quality scaling; scale() keeps the worker's default
        // setting.
        worker.setQualityScale();
        // Width and height are passed on unchecked.
        worker.setScaleSize( new Dimension(iWidth, iHeight) );
        worker.scalePicture();
        return worker.getScaledPictureAsByte();
    }
}
