/*
 * Bitmap over an existing image that keeps BufferedImages as the same object and makes
 * getBufferedImage public.
 */
package app.graphics;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class BitmapView extends Bitmap {

  public BitmapView( Bitmap src ) {
    super(src.image);
  }

  public BitmapView( Image image ) {
    super(image);
  }

  @Override
  public BufferedImage getBufferedImage() {
    return super.getBufferedImage();
  }

}
