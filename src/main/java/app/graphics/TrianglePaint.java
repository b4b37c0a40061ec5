package app.graphics;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

// --------------------------------------------------------------------
// Paint that always hands out the same PaintContext.
// --------------------------------------------------------------------
class TrianglePaint implements Paint {

  final TriangleGradient owner;
  private final PaintContext context;

  TrianglePaint( TriangleGradient tri, PaintContext ctx ) {
    owner   = tri;
    context = ctx;
  }

  @Override
  public PaintContext createContext(
    ColorModel cm, Rectangle deviceBounds,
    Rectangle2D userBounds, AffineTransform xform, RenderingHints hints ) {
    // One context instance serves every call. It keeps the inverse of the latest transform, which
    // takes the device pixels back to the user space the corners are given in.
    try {
      ((TrianglePaintContext) context).toUser = xform.createInverse();
    } catch (NoninvertibleTransformException e) {
      // a transform that flattens the plane leaves no pixel to paint
    }
    return context;
  }

  @Override
  public int getTransparency() {
    // Anything other than OPAQUE makes Java2D blend using the alpha the context returns.
    return owner.isOpaque()? Transparency.OPAQUE: Transparency.TRANSLUCENT;
  }
}
