package app.graphics;

import java.awt.Color;
import java.awt.Graphics2D;

public abstract class TriangleGradient extends Fill {

  static public boolean isFlat() {
    return false;
  }

  double originX, originY, edgeXu, edgeYu, edgeXv, edgeYv;
  double dotUU, dotUV, dotVV, invDet, scale;
  Color fallbackColor;

  // --------------------------------------------------------------------
  // Constructor pre-computes triangle vectors and degrades to solid
  // color when the triangle is nearly degenerate (zero determinant).
  // --------------------------------------------------------------------
  public TriangleGradient( Point2 p0, Point2 p1, Point2 p2 ) {
    this( p0.x,p0.y, p1.x,p1.y, p2.x,p2.y );
  }

  public TriangleGradient(
    double x0, double y0, double x1, double y1, double x2, double y2 ) {

    originX = x0; originY = y0;
    edgeXu = x1 - x0; edgeYu = y1 - y0;
    edgeXv = x2 - x0; edgeYv = y2 - y0;

    dotUU = edgeXu*edgeXu + edgeYu*edgeYu;
    dotUV = edgeXu*edgeXv + edgeYu*edgeYv;
    dotVV = edgeXv*edgeXv + edgeYv*edgeYv;

    // det is the squared cross product of the edges; for corners (0,0),(1,0),(0,1) it is 1.
    double det = dotUU * dotVV - dotUV * dotUV;
    if( Math.abs(det) < 1e-7 ) {
      // Degenerate triangle → solid color at centroid weight {1/3, 1/3, 1/3}
      scale = 1.0;
      // This runs inside the superclass constructor, so colorAt must not rely on subclass fields,
      // which are still unset here.
      fallbackColor = new Color(
        colorAt(0.333f, 0.333f, 0.333f, 1.0f),true);
      return;
    }
    invDet = 1.0 / det;

    // Change of the barycentric weights s and t for one diagonal
    // pixel step (dx = dy = 1)
    double sumU = edgeXu + edgeYu;
    double sumV = edgeXv + edgeYv;

    double ds = (dotVV * sumU - dotUV * sumV) * invDet;
    double dt = (dotUU * sumV - dotUV * sumU) * invDet;
    // Divides by about √2 to get change per unit of distance. For the unit right triangle, ds = dt
    // = 1, giving about 1.0.
    double gradRatio = Math.sqrt(ds * ds + dt * dt)/1.414;
    // Floored at 1e-5 so the scale passed to colorAt never reaches zero.
    scale = (gradRatio < 1e-5) ? 1e-5 : gradRatio;
  }

  // --------------------------------------------------------------------
  // Painter interface
  // --------------------------------------------------------------------
  @Override
  void paint( Graphics2D g ) {
    // fallbackColor is set only for degenerate triangles.
    if( fallbackColor == null ) {
      g.setPaint(
          new TrianglePaint(this,new TrianglePaintContext(this)));
    } else {
      g.setColor(fallbackColor) ;
    }
  }

  // The paint reports itself as opaque when this returns true,
  // as translucent otherwise
  public abstract boolean isOpaque();

  // Barycentric color function:
  //   w0,w1,w2 are the weights of the three corners (w0+w1+w2 == 1).
  //   t: gradient scale of the triangle.
  // Must return a standard ARGB color (0xAARRGGBB).
  // Called once per painted pixel.
  public abstract int colorAt(
    double w0, double w1, double w2, double t );

}
