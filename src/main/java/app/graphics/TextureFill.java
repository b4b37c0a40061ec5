package app.graphics;

import java.awt.Graphics2D;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;

public class TextureFill extends Fill {

  TexturePaint texturePaint;

  public TextureFill( Bitmap bitmap ) {
    // One tile covers the whole bitmap, anchored at the origin. The image is shared, so later
    // drawing into it shows in the fill.
    texturePaint = new TexturePaint(bitmap.getBufferedImage(),
      new Rectangle2D.Double(0,0,bitmap.getWidth(),bitmap.getHeight()));
  }

  @Override
  void paint( Graphics2D g ) {
    g.setPaint(texturePaint);
  }

  // Moves a point back onto the grid given by the step sizes
  public static Point2 snapToGrid( Point2 p, int sx, int sy ) {
    // Only the integer part is snapped, and % keeps the sign. So 7.6 with step 5 gives 5.6, and -7
    // gives -5.
    return new Point2(p.x-(int)p.x%sx,p.y-(int)p.y%sy);
  }

}
