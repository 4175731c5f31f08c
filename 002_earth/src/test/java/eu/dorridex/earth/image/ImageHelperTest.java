/*
 * Checks image scaling from encoded bytes. A solid 40x20 PNG is built in memory and scaled to an
 * Image, and also to encoded bytes that are decoded again to read their size. Bytes that are not
 * an image must give null, not an exception.
 */
package eu.dorridex.earth.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ImageHelperTest {

  @Test
  public void scalesEncodedBytesToTheAskedSize() throws Exception {
    BufferedImage source = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
    source.getGraphics().setColor(Color.RED);
    source.getGraphics().fillRect(0, 0, 40, 20);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(source, "png", png);

    Image scaled = ImageHelper.scale(png.toByteArray(), 10, 5);
    assertEquals(10, scaled.getWidth(null));
    assertEquals(5, scaled.getHeight(null));
    // The byte result is decoded again with ImageIO, so the check covers the written encoding as
    // well as the size. Asking for 8x16 also turns the 2:1 source into 1:2.
    BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(ImageHelper.scaleToByte(png.toByteArray(), 8, 16)));
    assertEquals(8, decoded.getWidth());
    assertEquals(16, decoded.getHeight());
    assertNull(ImageHelper.scaleToByte(new byte[] {1, 2, 3}, 8, 8));
  }
}
