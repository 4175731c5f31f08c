/*
 * Decodes a byte array into the inherited picture field with ImageIO as soon as it is constructed;
 * a read error is logged and leaves the field null, so the size getters then report 0.
 */
package eu.dorridex.earth.image;

import eu.dorridex.earth.logging.ExtendedLog;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/**
 * Class is a helper class to load a picture
 * 
 */

public class PictureDataByte extends PictureData {
    /** The application logger */
    private static final Logger LOGGER = ExtendedLog.getLogger(PictureDataByte.class);

    /**
     * create a new object of PictureData
     */
    public PictureDataByte(byte[] iBytes) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(iBytes);

            // ImageIO.read also returns null without throwing when no registered reader recognizes
            // the bytes, so a null field can come from either path.
            sourcePictureBufferedImage = ImageIO.read(bais);
        } catch (FileNotFoundException e) {
            LOGGER.error("FileNotFoundException", e);
            sourcePictureBufferedImage = null;
        } catch (IOException e) {
            LOGGER.error("IOException", e);
            sourcePictureBufferedImage = null;
        }
    }
}
