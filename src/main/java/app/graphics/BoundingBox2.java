/*
 * Axis-aligned box grown from Vec3 and Point2 values. min and max stay null until the first value
 * is included, and isValid, getSize, getCenter and contains check for that. Points count as z = 0.
 */
package app.graphics;

import java.util.List;

public class BoundingBox2 {
  public Vec3 min, max;

  public BoundingBox2() {
  }

  public BoundingBox2( Vec3... vectors ) {
    includeVectors(vectors);
  }

  public BoundingBox2( Point2... points ) {
    includePoints(points);
  }

  public BoundingBox2( List list ) {
    includeAll(list);
  }

  /**
   * From the second point on, min.z is held at or below 0 and max.z at or above 0.
   */
  public void includePoints( Point2... points ) {
    for( final Point2 p: points ) {
      if (min == null) {
        min = new Vec3(p);
        max = new Vec3(p);
      } else {
        if( min.x > p.x ) min.x = p.x;
        if( min.y > p.y ) min.y = p.y;
        if( min.z > 0 ) min.z = 0;
        if( max.x < p.x ) max.x = p.x;
        if( max.y < p.y ) max.y = p.y;
        if( max.z < 0 ) max.z = 0;
      }
    }
  }

  /**
   * Elements that are neither Point2 nor Vec3 are skipped; a list containing neither leaves the
   * box empty.
   */
  public void includeAll( List list ) {
    for( final Object o: list ) {
      final double x,y,z;
      if( o instanceof Point2 ) {
        final Point2 p = (Point2)o;
        x = p.x; y = p.y; z = 0;
      } else
      if( o instanceof Vec3 ) {
        final Vec3 v = (Vec3)o;
        x = v.x; y = v.y; z = v.z;
      } else continue;
      if( min == null ) {
        min = new Vec3(x, y, z);
        max = new Vec3(x, y, z);
      } else {
        if( min.x > x ) min.x = x;
        if( min.y > y ) min.y = y;
        if( min.z > z ) min.z = z;
        if( max.x < x ) max.x = x;
        if( max.y < y ) max.y = y;
        if( max.z < z ) max.z = z;
      }
    }
  }

  public void includeVectors( Vec3... vectors) {
    for( final Vec3 v: vectors ) {
      if( min == null ) {
        min = new Vec3(v);
        max = new Vec3(v);
      } else {
        if( min.x > v.x ) min.x = v.x;
        if( min.y > v.y ) min.y = v.y;
        if( min.z > v.z ) min.z = v.z;
        if( max.x < v.x ) max.x = v.x;
        if( max.y < v.y ) max.y = v.y;
        if( max.z < v.z ) max.z = v.z;
      }
    }
  }

  public boolean isValid() { return min != null && max != null; }

  /**
   * An empty box gives a default Vec3; min (1,2,0) with max (4,6,0) gives size (3,4,0).
   */
  public Vec3 getSize() {
    return min == null || max == null?
      new Vec3() : new Vec3(max.x-min.x, max.y-min.y, max.z-min.z);
  }

  public Vec3 getCenter() {
    return min == null || max == null?
      new Vec3() : Vec3.midpoint(min, max);
  }

  /**
   * Points on an edge count as inside; an empty box contains nothing.
   */
  public boolean contains( Vec3 p ) {
    return
      !(min == null || max == null ||
      min.x > p.x || min.y > p.y || min.z > p.z ||
      p.x > max.x || p.y > max.y || p.z > max.z);
  }

}
