package app.graphics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 2D curves. Curves are represented as array of
 * points. Points represent segments (actually, start and end of segments). The
 * start of a path is a point flagged as FLAG_MOVE.
 * 
 */
public class Path2 {
	// path command flags
	static final int FLAG_MOVE = 0x01, FLAG_CLOSE = 0x02, FLAG_CONTROL = 0x04;

	// threshold
	private static final double EPSILON = 0.001;

	/**
	 * Holds Point2 objects whose flags encode the commands. One or two FLAG_CONTROL points come
	 * before an end point, making it a quadratic or cubic segment. Any other point is a line end,
	 * and FLAG_MOVE starts a subpath.
	 */
	ArrayList points;

	/**
	 * Constructor from array of points (internal)
	 */
	private Path2(ArrayList points) {
		this.points = points;
	}

	/**
	 * Constructor with initial capacity
	 */
	private Path2(int capacity) {
		points = new ArrayList(capacity);
	}

	/**
	 * Construct empty path.
	 */
	public Path2() {
		points = new ArrayList();
	}

	/**
	 * Check whether path has points.
	 */
	public boolean hasPoints() {
		return  points.size() > 0 ? true : false;
	}

	/**
	 * Counts how many moves this Path2 has.
	 */
	public int countMoves() {
		int count = 0;

		for (Iterator it = points.iterator(); it.hasNext();) {
			if ((((Point2) it.next()).flags & FLAG_MOVE) != 0)
				count++;
		}
		return count;
	}
	
	/**
	 * Compute the length of the path
	 */
	public double getLength () {
		double sum = 0;
		int controls = 0;
		
		for (int i = 0; i < points.size(); i++) {
			Point2 p = (Point2)points.get(i);
			
			if ((p.flags & FLAG_MOVE) != 0)
				controls = 0;
			else if ((p.flags & FLAG_CONTROL) == 0) {
				// Measures only when enough points come before the end point. Three or more
				// controls fall to the default case, which measures from the point just before.
				if (i >= controls + 1) {
					switch (controls) {
					case 1: sum += Bezier.arcLength (
							(Point2)points.get(i-2),
							(Point2)points.get(i-1), p);
						break;
					case 2:	sum += Bezier.arcLength (
							(Point2)points.get(i-3),
							(Point2)points.get(i-2),
							(Point2)points.get(i-1), p);
						break;
					default: sum += p.distanceTo (
						(Point2)points.get(i-1));
						break;
					}
				}
				controls = 0;
				
			} else 
				controls++;
		}
		return sum;
	}

	/**
	 * Get the center of the bounding box of the path.
	 */
	public Point2 getCentroid() {
		// Returns the bounding box centre, not the mean of the points.
		return new BoundingBox2(points).getCenter().toPoint2();
	}

	/**
	 * Get the radius of a circumscribing circle around the path. The center of
	 * the circle is the center of the bounding box.
	 */
	public double getRadius () {
		Point2 center = new BoundingBox2(points).getCenter().toPoint2();
		double r      = 0;

		for (Iterator it = points.iterator(); it.hasNext();) {
			double d = center.distanceTo((Point2) it.next());

			if (r < d)
				r = d;
		}
		return r;
	}

	/**
	 * Get the bounding box of the path points.
	 */
	public BoundingBox2 getBounds() {
		return new BoundingBox2(points);
	}

	/**
	 * Adds a point a signals a move command.
	 */
	public void moveTo(Point2 p) {
		points.add(copyWithFlag(p,FLAG_MOVE));
	}

	/**
	 * Adds a point a signals a line to command.
	 */
	public void lineTo(Point2 p) {
		points.add(copyWithFlag(p, 0x00));
	}

	/**
	 * Adds a point a signals a quadratic curve to command.
	 */
	public void quadTo(Point2 c, Point2 p) {
		points.add(copyWithFlag(c, FLAG_CONTROL));
		points.add(copyWithFlag(p, 0x00));
	}

	/**
	 * Adds a point a signals a cubic curve to command.
	 */
	public void cubicTo(Point2 c1, Point2 c2, Point2 p) {
		points.add(copyWithFlag(c1, FLAG_CONTROL));
		points.add(copyWithFlag(c2, FLAG_CONTROL));
		points.add(copyWithFlag(p, 0x00));
	}

	Point2 copyWithFlag(Point2 p, int flags) {
		// Copies, so the caller's point keeps its own flags. The flags are replaced, not combined.
		Point2 pnew = new Point2(p);
		pnew.flags = flags;
		return  pnew;
	}

	/**
	 * Constructs an arc around a transform origin.
	 * 
	 * @param c
	 *            The center of the arc.
	 * @param r
	 *            The radius of the arc.
	 * @param theta
	 *            The start angle.
	 * @param delta
	 *            The shift of the angle. The sign determines clockwise arrangement of points
	 */
	public void arcTo(Point2 c, double r, double theta, double delta) {
		// Below 0.01 rad only the end point is added, as a line. No start point is ever added, so
		// the path must already be at the arc start.
		if (Math.abs(delta) < 0.01) {
			points.add(new Point2(c.x + r * Math.cos(theta + delta), c.y + r * Math.sin(theta + delta)));
		} else {
			// Splits the sweep into pieces of at most 1.6 rad, one cubic each. For example, delta
			// = π gives floor(1.96)+1 = 2 pieces of π/2.
			int      pos  = (int) Math.floor(Math.abs(delta) / 1.6) + 1;
			double   dd   = delta / pos;
			Point2 c1 = new Point2(r * Math.cos(theta), r * Math.sin(theta));
			Point2 c2;

			while (pos > 0) {
				theta += dd;
				c2 = new Point2(r * Math.cos(theta), r * Math.sin(theta));

				// control midpoint on diagonal on q
				double sq = c1.x * c1.x + c1.y * c1.y; // square of distance
				double k1 = sq + c1.x * c2.x + c1.y * c2.y;
				// Handle length factor along the tangent. For a quarter turn, c1 = (r,0) and c2 =
				// (0,r) give k2 = 4(√2−1)/3 ≈ 0.552, the value used in addCircle. The cross
				// product in the denominator carries the sweep direction.
				double k2 = 4.0 * (Math.sqrt(2 * sq * k1) - k1) / 3.0 / (c1.x * c2.y - c1.y * c2.x);

				points.add(new Point2(c.x + c1.x - k2 * c1.y, c.y + c1.y + k2 * c1.x).withFlags(FLAG_CONTROL));
				points.add(new Point2(c.x + c2.x + k2 * c2.y, c.y + c2.y - k2 * c2.x).withFlags(FLAG_CONTROL));
				points.add(c.add(c2));

				c1 = c2;
				pos--;
			}
		}
	}
	
	/**
	 * Combine last point and next point, align control point c to round corner (Fillet).
	 */
	public void roundCornerTo (Point2 c, Point2 q) {
		// Does nothing on an empty path or when q is within EPSILON of the last point.
		if (points.size() > 0) {
			Point2 p = (Point2)points.get(points.size() - 1);
			double pq = p.distanceTo(q);
			
			if (pq > EPSILON) {
				// triangle corner angles
				double cq = c.distanceTo(q);
				double cp = c.distanceTo(p);
				double a2 = cq * cq;
				double b2 = cp * cp;
				double c2  = pq * pq;
				
				// Each weight is the opposite side length times twice the cosine of that corner's
				// angle. These are barycentric weights of the circumcentre, so cc is the centre of
				// the circle through p, q and c.
				double x1 = (b2 + c2 - a2) * cq / (cp * pq);
				double x2 = (a2 + c2 - b2) * cp / (cq * pq);
				double x3  = (a2 + b2 - c2) * pq / (cq * cp);
				double s  = x1 + x2 + x3;
								
				if (Math.abs (s)  < EPSILON)  // collinear spans, interpolate
					lineTo (q);
				else {
					Point2  cc = new Point2((p.x * x1 + q.x * x2 + c.x * x3) / s, (p.y * x1 + q.y * x2 + c.y * x3) / s); 
					double cr = cc.distanceTo (c);
					
					double ca1 = cc.angleTo (p);
					double ca2 = cc.angleTo (q);
					double ca3 = cc.angleTo (c);
					
					// If c's angle is not between the end angles, one end is moved a full turn so
					// the sweep goes through c.
					if ((ca3 < ca1 && ca3 < ca2) || (ca3 > ca1 && ca3 > ca2)) {
						if (ca1 < ca2) // allow for one complete turn if c is outside of arc
							ca1 += 2*Math.PI;
						else
							ca2 += 2*Math.PI;
					}
					
					arcTo (cc, cr, ca1, ca2 - ca1);
				}
			}
		}
	}

	/**
	 * Add a circle.
	 * 
	 * @param s center point
	 * @param r radius
	 */
	public void addCircle(Point2 s, double r) {
		// 0.552 ≈ 4(√2−1)/3, the handle ratio for a quarter circle. The circle starts at the
		// leftmost point and is drawn as four cubic quarters.
		double t = 0.552 * r; // magic factor to approximate an arc's bezier

		// draw circle as a path
		moveTo(s.translate(-r, 0));
		cubicTo(s.translate(-r, t), s.translate(-t, r), s.translate(0, r));
		cubicTo(s.translate(t, r), s.translate(r, t), s.translate(r, 0));
		cubicTo(s.translate(r, -t), s.translate(t, -r), s.translate(0, -r));
		cubicTo(s.translate(-t, -r), s.translate(-r, -t), s.translate(-r, 0));
		closePath();
	}

	/**
	 * Closes the path with a Z command.
	 */
	public void closePath() {
		// Replaces all flags of the last point, so a lone move point loses FLAG_MOVE. An empty
		// path is left unchanged.
		if (points.size() > 0)
			((Point2)points.get(points.size()-1)).flags = FLAG_CLOSE;
	}
	
	public boolean isClosed () {
		int s = points.size();
		// Only the last point is checked.
		return  s > 0 ? ((((Point2)points.get(s - 1)).flags & FLAG_CLOSE) == FLAG_CLOSE) : false;
	}
	
	/**
	 * Transforms the curve itself
	 */
	public void transform (Transform tr) {
		for (int i = 0; i < points.size(); i++) {
			Point2 p = (Point2)points.get(i);
			Point2 pnew  = tr.transform (p);
			// Flags are copied so that the command structure survives the transform.
			pnew.flags = p.flags;
			points.set (i,pnew);
		}
	}

	/**
	 * Get a copy of the curve
	 */
	public Path2 copy () {
		Path2 out = new Path2();
		
		for (Iterator it = points.iterator(); it.hasNext();)
			out.points.add(new Point2((Point2)it.next()));
		
		return  out;
	}

	/**
	 * Get a transformed copy of the current path.
	 */
	public Path2 transformed (Transform tr) {
		Path2 out = new Path2();
		
		for (Iterator it = points.iterator(); it.hasNext();) {
			Point2 p = (Point2)it.next();
			Point2 pnew  = tr.transform (p);
			pnew.flags = p.flags;
			out.points.add(pnew);
		}
		return  out;
	}

	/**
	 * Flattens quadratic and cubical curves to line spans. Reduces the number
	 * of points on straight intervals.
	 * 
	 * @param div Number of divisions per quadratic/cubical segment (at least 5)
	 * @param maxAngle Maximum change of direction in radian before a point is kept
	 * @return Path2
	 */
	public Path2 flatten(int div, double maxAngle) {
		// The result has no control points; curves become line spans.
		return  new Path2(flattenPoints(points, div, maxAngle));
	}
	
	/**
	 * Outlines a path (i.e. computes the surrounding of a path)
	 * 
	 * @param div       Number of divisions per quadratic/cubical segment (at
	 *                  least 5)
	 * @param maxAngle  Maximum change of direction in radian used for flattening
	 * @param width     Width of the outline; the offset is half the width.
	 * @return Path2
	 */
	public Path2 strokeOutline(int div, double maxAngle, double width) {
		double w2= width * 0.5;
		List  fpoints = flattenPoints(points, div, maxAngle);
		// Capacity is doubled because each flattened point yields one point on each side.
		Path2 p       = new  Path2(fpoints.size() * 2);
		ArrayList  run     = new ArrayList(fpoints.size());
		int  size    = fpoints.size();
		
		for (int i = 0; i < size; i++) {
			Point2 p2 = (Point2)fpoints.get(i);

			// Each subpath (run) is outlined on its own, starting at every move point.
			if ((p2.flags & FLAG_MOVE) != 0 && run.size() > 0) {
				p.addOffsetSides(run, w2);
				run.clear();
			}
			run.add(p2);
		}
		p.addOffsetSides(run, w2);
		
		return p;
	}
	
	private void addOffsetSides (List run, double offset) {
		ArrayList  p1     = new ArrayList    (run.size());
		ArrayList  p2     = new ArrayList    (run.size());
		
		computeOffsets(run, p1, p2,offset);
		// One side goes forward and the other back, so the outline is one loop. computeOffsets
		// flags p2's first point as FLAG_CLOSE, which becomes the last point after the reversal.
		points.addAll(p1);
		
		// add second side in reversed order
		for (int i = p2.size() - 1; i >= 0; i--)
			points.add((Point2)p2.get(i));
	}

	/**
	 * Outlines a path with one side (half-open)
	 * 
	 * @param div           Number of divisions per quadratic/cubical segment (at least 5)
	 * @param curve         Maximum change of direction in radian used for flattening
	 * @param offset        Offset of the outline
	 * @return Path2
	 */
	public Path2 strokeOutlineOneSided (int div, double curve,  double offset) {
		List  fpoints = flattenPoints(points, div, curve);
		Path2 p       = new  Path2(fpoints.size());
		ArrayList  run     = new ArrayList(fpoints.size());
		ArrayList  p1     = new ArrayList(fpoints.size());
		int  size    = fpoints.size();
		
		for (int i = 0; i < size; i++) {
			Point2 p2 = (Point2)fpoints.get(i);
			
			if ((p2.flags & FLAG_MOVE) != 0 && run.size() > 0) {
				// computeOffsets clears p1 on each call, so it can be reused for every run.
				computeOffsets(run, p1, null,offset);
				p.points.addAll(p1);
				
				run.clear();
			}			
			run.add(p2);
		}

		computeOffsets(run, p1, null,offset);
		p.points.addAll(p1);
		
		return p;
	}
	
	/**
	 * Creates an offset polyline of the argument.
	 * 
	 * @param p polyline; the first and the last point are joined if the last point closes the path
	 * @param offset the offset value
	 * @return an array of points
	 */
	public static Point2[] offsetPolylineArray (Point2[] p, double offset) {
		ArrayList  p1 = new ArrayList (p.length);
		ArrayList  p2 = new ArrayList (p.length);
		
		for (int i = 0; i < p.length; i++)
			p1.add (p[i]);

		// Returns an empty array for fewer than two points.
		computeOffsets(p1, p2, null,offset);
		
		return (Point2[])p2.toArray(new Point2[p2.size()]);
	}

	/**
	 * Creates an offset polyline of the polyline.
	 * 
	 * @param pa a list of Point2 elements; the first and the last point are joined if the last point closes the path
	 * @param offset the offset value
	 * @return an List of Point2
	 */
	public static List offsetPolylineList (List pa, double offset) {
		ArrayList  p2 = new ArrayList (pa.size());
		computeOffsets(pa, p2, null, offset);
		return p2;
	}

	private static void computeOffsets (List p, ArrayList  o1, ArrayList  o2, double offset) {
		o1.clear();
		if (o2 != null)
			o2.clear();

		int s = p.size() - 1;

		// With fewer than two points the lists stay empty and no flags are set.
		if (s < 1)
			return;
		
		// If the last point is flagged close, the first and last points take their corner from the
		// closing edge. Otherwise the open ends use a single direction and offset straight
		// sideways.
		boolean  connectFirst = (((Point2)p.get(s)).flags & FLAG_CLOSE) != 0;

		double a0 = 0, a1 = 0; // declarations for use outside of loop
		Point2  p1 = (Point2)p.get(0);
		Point2 p2 = null;
		
		for (int i = 0; i <= s; i++) {
			if (i < s) {
				p2 = (Point2)p.get(i + 1);
				a0 = p1.angleTo(p2);
				
				if (i == 0)
					a1 = connectFirst ? ((Point2)p.get(s)).angleTo(p1) : a0;

			} else
				a0 = connectFirst ? p1.angleTo((Point2)p.get(0)) : a1;

			// a1 is the incoming direction and a0 the outgoing one. The turn is wrapped into [-π,
			// π].
			double corner = a0 - a1;
			
			if (corner < -Math.PI) // always less than 180deg
				corner += 2 * Math.PI;

			if (corner > Math.PI) // always greater than -180deg
				corner -= 2 * Math.PI;
			
			double dirRad = ( Math.PI - corner)/2;
			double dirDeg = a1 - ( Math.PI - corner)/2;
			// The offset point lies on the corner bisector at offset/|sin(half-angle)|, so both
			// edges stay offset apart. Straight: sin = 1, distance = offset. Right angle: sin ≈
			// 0.707, distance ≈ 1.41·offset. Sharp turns with sin < 0.333 are capped at 3·offset.
			double cornerCut = Math.abs(Math.sin(dirRad));
			
			if (cornerCut < 0.333)
				cornerCut = 3 * offset;
			else
				cornerCut = offset / cornerCut;
			
			// offset point along the corner bisector
			Point2 pnew = new Point2(Math.cos(dirDeg) * (-cornerCut), Math.sin(dirDeg) * (-cornerCut));
			o1.add(p1.add(pnew));
			
			if (o2 != null)
				o2.add(p1.subtractPoint(pnew));
			
			a1 = a0;
			p1 = p2;
		}

		// flag the first point as move, and the end as in the source or as close
		((Point2) o1.get(0)).flags = FLAG_MOVE;
		
		// The one-sided result keeps the source end flags. The two-sided result marks o2's first
		// point, which becomes the loop's end after the reversal.
		if (o2 == null)
			((Point2) o1.get(s)).flags = ((Point2) p.get(s)).flags;
		else
			((Point2) o2.get(0)).flags = FLAG_CLOSE;
	}


	/**
	 * Segments for greater resolution (implies control points)
	 */
	private static ArrayList flattenPoints(ArrayList pxs, int div, double maxAngle) {
		ArrayList out = new ArrayList();
		int           controls = 0;

		for (int i = 0; i < pxs.size(); i++) {
			Point2 pnext = (Point2) pxs.get(i);

			if ((pnext.flags & FLAG_MOVE) != 0) {
				out.add(new Point2(pnext));
				controls = 0;
			} else if ((pnext.flags & FLAG_CONTROL) == 0) {
				// With one control, i-2 is the start point and i-1 the control. So c1, c2 and
				// pnext form the quadratic.
				if ((controls == 1 || controls == 2) && i >= controls + 1) {
					Point2 p0 = (Point2) pxs.get(i - controls - 1);
					Point2 c1 = (Point2) pxs.get(i - 2);
					Point2 c2 = (Point2) pxs.get(i - 1);
					Point2 anchor = null, plast = p0;
					// At least 5 divisions. For example, div 10 samples t = 0.1 … 0.9.
					double dst = 1f / (div < 5 ? 5 : div);
					
					// Stops short of 1 because accumulated float error could reach it, and the end
					// point is added separately below.
					for (double t = dst; t < 0.999; t += dst) {
						Point2 out2;

						if (controls == 1) {
							out2 = Bezier.quadraticPoint(c1, c2, pnext, t);
						} else {
							out2 = Bezier.cubicPoint(p0, c1, c2, pnext, t);
						}

						// A sample is kept only when its direction turns more than maxAngle from
						// the direction of the last kept point.
						if (anchor == null) {
							anchor  = plast;
						} else {
							double  a10 = anchor.angleTo(plast);
							double  a12 = plast.angleTo(out2);

							// keep the point where the direction changes too much
							if (Math.abs(a10 - a12) > maxAngle) {
								out.add(plast);
								anchor = plast;
							}
						}
						plast = out2;
					}
					
					double a10 = anchor.angleTo(plast);
					double a12 = plast.angleTo(pnext);
					
					if (Math.abs(a10 - a12) > maxAngle)
						out.add(plast);

					out.add(new Point2(pnext));
				} else {
					out.add(new Point2(pnext));
				}
				controls = 0;
			} else {
				controls++;
			}
		}
		return  out;
	}
	
	/**
	 * Replay the path on given PathVisitor.
	 * 
	 * @param pv
	 */
	public void replay (PathVisitor pv) {
		int           controls = 0;
		// current is kept up to date so that PathVisitor.quadTo knows the segment start.
		pv.current = new Point2();
		
		for (int i = 0; i < points.size(); i++) {
			Point2 pn = (Point2) points.get(i);

			if ((pn.flags & FLAG_MOVE) != 0) {
				pv.moveTo (pn);
				pv.current = pn;
				controls = 0;
			} else if ((pn.flags & FLAG_CONTROL) == 0) {
				switch (controls) {
					case 1: pv.quadTo((Point2) points.get(i - 1), pn);
									break;
					case 2: pv.cubicTo((Point2) points.get(i - 2), (Point2) points.get(i - 1), pn);
									break;
					default: pv.lineTo (pn);
									 break;
				};

				pv.current = pn;
				controls = 0;
				
				// Close is emitted after the segment that ends on the flagged point.
				if ((pn.flags & FLAG_CLOSE) != 0)
					pv.close ();
				
			} else {
				controls++;
			}
		}
	}
	
	public String toSvgString () {
		PathStringBuilder sb = new SvgPathWriter (this);
		replay (sb);
		return sb.build();
	}
	
	/**
	 * Convert into a Outline, transforming the points if a transform is given.
	 * 
	 * @return Outline
	 */
	public Outline toPathTransformed (Transform tr) {
		Outline p = new Outline();
		int         controls = 0;
		Point2      c1 = null, c2 = null, pn = null;
		
		for (int i = 0; i < points.size(); i++) {
			pn       = (Point2) points.get(i);
			int pf   = pn.flags;

			if (tr != null)
				pn = tr.transform(pn);
			
			if ((pf & FLAG_MOVE) != 0) {
				p.moveTo(pn);
				controls = 0;
			} else {
				if ((pf & FLAG_CONTROL) == 0) {
					switch (controls) {
						case 1: p.quadTo(c1, pn);
										break;
						// c1 is the most recent control and c2 the earlier one, so they are passed
						// in path order. Controls are stored after transforming.
						case 2: p.curveTo(c2, c1, pn);
										break;
						default: p.lineTo(pn);
										 break;
					};
					controls = 0;
					
				} else {
					c2 = c1;
					c1 = pn;
					controls++;
				}

				// Unlike replay, a close flag on a control point also closes here. A move point
				// never closes.
				if ((pf & FLAG_CLOSE) != 0)
					p.closePath();
			}
		}
		return  p;
	}
	

	public Outline toPath() {
		return toPathTransformed (null);
	}

	/**
	 * Clone shortcut
	 */
	@Override
	public Object clone() {
		return  copy();
	}

}
