package eu.dorridex.earth.image;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Scales the image of a PictureData to a given size; an empty picture gives no scaled image.
 */
public class ScalablePicture {

  private final PictureData source;

  private Dimension scaleSize;

  private Object interpolation = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;

  private BufferedImage scaled = null;

  public ScalablePicture(PictureData source) {
    this.source = source;
  }

  public void setScaleSize(Dimension size) {
    this.scaleSize = size;
  }

  /**
   * Scales with bicubic interpolation instead of the faster nearest neighbour.
   */
  public void setQualityScale() {
    this.interpolation = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
  }

  public void scalePicture() {
    BufferedImage image = source.getSourcePictureBufferedImage();
    if (image == null) {
      scaled = null;
      return;
    }
    scaled = new BufferedImage(scaleSize.width, scaleSize.height, BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = scaled.createGraphics();
    graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolation);
    graphics.drawImage(image, 0, 0, scaleSize.width, scaleSize.height, null);
    graphics.dispose();
  }

  public Image getScaledPicture() {
    return scaled;
  }

  /**
   * The scaled image encoded as JPEG, or null when there is none.
   */
  public byte[] getScaledPictureAsByte() throws IOException {
    if (scaled == null) {
      return null;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(scaled, "jpg", out);
    return out.toByteArray();
  }
}
