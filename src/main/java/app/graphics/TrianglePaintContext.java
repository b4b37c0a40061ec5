/*
 * Fills each tile of a triangle gradient. Every device pixel is mapped back to user space through
 * toUser, its barycentric weights relative to the owner's corners are solved, and owner.colorAt
 * supplies the color.
 */
package app.graphics;

import java.awt.PaintContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

// --------------------------------------------------------------------
// Exact per-pixel barycentric interpolation via a small Java helper
// PaintContext.  Delegates color computation to owner.colorAt().
// --------------------------------------------------------------------
class TrianglePaintContext implements PaintContext {

  final TriangleGradient owner;
  // Device to user space, set by TrianglePaint for each paint.
  AffineTransform toUser = new AffineTransform();

  TrianglePaintContext( TriangleGradient src ) {
    owner = src;
  }

  @Override
  public void dispose() {}

  @Override
  public ColorModel getColorModel() {
    return ColorModel.getRGBdefault();
  }

  @Override
  public Raster getRaster( int ox, int oy, int tw, int th ) {
    final WritableRaster ras =
      getColorModel().createCompatibleWritableRaster(tw,th);
    // Four samples per pixel, in the R, G, B, A band order of the default RGB model; pixels left
    // at zero stay fully transparent.
    final int pixels[] = new int[tw*th*4];
    final int mx = ox+tw, my = oy+th;
    int p = 0;

    for( int y=oy; y<my; y++ ) {
      for( int x=ox; x<mx; x++ ) {
        final Point2D user = toUser.transform(new Point2D.Double(x, y), null);
        final double dx = user.getX() - owner.originX;
        final double dy = user.getY() - owner.originY;
        // s and t solve the 2x2 system using the precomputed dot products; at the origin corner
        // both are 0, which gives weights (1, 0, 0).
        final double s = (owner.dotVV*
          (dx * owner.edgeXu + dy * owner.edgeYu) -
          owner.dotUV*(dx * owner.edgeXv + dy * owner.edgeYv)) *
          owner.invDet;
        final double t =
          (owner.dotUU * (dx * owner.edgeXv + dy * owner.edgeYv) -
          owner.dotUV*(dx * owner.edgeXu + dy * owner.edgeYu)) *
           owner.invDet;
        // Accepts weights from -0.1 up to 1.1, so pixels slightly outside the triangle's edges are
        // still colored.
        if(t > -0.1 && s > -.1 && t < 1.1 && s < 1.1 && 1-s-t > -0.1) {
          // colorAt returns 0xAARRGGBB, which is unpacked here into band order.
          int color = owner.colorAt(1-s-t,s,t,owner.scale);
          pixels[p++] = ((color>>16)&0xFF);
          pixels[p++] = ((color>>8)&0xFF);
          pixels[p++] = (color&0xFF);
          pixels[p++] = ((color>>24)&0xFF);
        } else p+=4;
      }
    }

    ras.setPixels(0,0,tw,th,pixels);
    return ras;
  }

}
