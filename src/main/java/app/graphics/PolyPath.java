package app.graphics;

import java.util.ArrayList;

//Stores a sequence of points connected by lines.
//Points can be optionally flagged to indicate the
//start of a new segment.

public class PolyPath extends Shape2 {

	private static final double EPSILON = 0.001;

	/**
	 * Holds only Point2, and every read casts. Flag bit 1 starts a new run; bit 2 closes the run
	 * it ends.
	 */
	ArrayList points = new ArrayList();

	@Override
	public boolean isClosed() {
		//Closed when the polygon has more than one point
		//and the last point is flagged as closing its run.
		if (points.size() <= 1) {
			return false;
		}
		if ((((Point2)points.get(points.size() - 1)).flags & 2) != 0) {
			return true;
		}
		return false;
	}

	public int pointCount() {
		return points.size();
	}

	public Point2 pointAt(int index) {
		if (index < 0 || index >= points.size()) {
			return null;
		}
		return (Point2)points.get(index);
	}

	@Override
	public int getSegmentCount() {
		int n = 0;
		for (Object o : points) {
			Point2 pt = (Point2) o;
			if ((pt.flags & 1) != 0) {
				n++;
			}
		}
		return n;
	}

	@Override
	public double getLength() {
		double length = 0;
		Point2 last = null;
		for (Object o : points) {
			Point2 pt = (Point2) o;
			// A point with the start bit begins a new run, so the jump to it adds no length.
			// (0,0),(3,4) followed by a start at (10,10),(10,12) measures 5 + 2 = 7.
			if (last != null && (pt.flags & 1) == 0) {
				length += pt.distanceTo(last);
			}
			last = pt;
		}
		return length;
	}

	@Override
	public double getArea() {
		//Returns the distance from center to furthest point.
		Point2 center = new BoundingBox2(points).getCenter().toPoint2();
		double distance = 0;
		for (Object o : points) {
			Point2 pt = (Point2)o;
			double n = center.distanceTo(pt);
			if (distance < n) {
				distance = n;
			}
		}
		return distance;
	}

	@Override
	public BoundingBox2 getBounds() {
		return new BoundingBox2(points);
	}

	/**
	 * start and length are distances along the path. Over (0,0)-(10,0), start 2 and length 3 yield
	 * points (2,0) and (5,0).
	 */
	public PolyPath sliceLength(double start, double length) {
		PolyPath pl = new PolyPath();
		Point2 last = null;
		double slen;
		for (Object o : points) {
			Point2 p = (Point2) o;
			//(p.flags & 1) is the flag that indicates point starts new line segment.
			if (last != null && (p.flags & 1) == 0) {
				slen = last.distanceTo(p);
				// Segments of EPSILON or shorter are skipped, which also keeps start / slen and
				// length / slen from dividing by zero.
				if (slen <= EPSILON) {
					last = p;
					continue;
				}
				if (start > 0) {
					if (start < slen) {
						//Slice falls on this segment
						Point2 pt = Point2.lerp(last, p, start / slen);
						pl.addPoint(pt);
						double ls = slen - start;
						if (length <= ls) {
							//Slice ends on this segment
							pl.removePoint(Point2.lerp(pt, p, length / ls));
							return pl;
						}
						//Slice continues on next segment
						length -= ls;
						start = -1; //Start just matters being < 0
					}
					else {
						// The slice begins past this segment, so its length is consumed and the
						// search goes on.
						start -= slen;
					}
				}
				else {
					//This part of the slice is accumulating segments
					if (length <= slen) {
						//End the slice
						pl.removePoint(Point2.lerp(last, p, length / slen));
						return pl;
					}
					else {
						//Add this segment
						pl.removePoint(new Point2(p));
						length -= slen;
					}
				}
			}
			else if (start < EPSILON) {
				//First point of slice
				pl.addPoint(new Point2(p));
				// Zero sends later segments to the accumulating branch.
				start = 0;
			}

			last = p;
		}
		return pl;
	}

	/**
	 * Appends one outline of plist at distance r: the left side forward, then the right side
	 * backward.
	 */
	private void appendOutline(
		PolyPath path,
		ArrayList plist,
		double r,
		boolean capEnds
	) {
		final double PI91 = 3.14;
		final double PI31 = .78;
		int n = plist.size() - 1;
		// A run with fewer than two points adds nothing.
		if (n < 1) {
			return;
		}
		//A closed path gets no line caps at its ends
		boolean closed = (((Point2)plist.get(plist.size() - 1)).flags & 2) != 0;
		if (closed) {
			capEnds = false;
		}
		Point2 last = null;
		Point2 cur;
		double a1 = 0.0, a2 = 0.0;
		ArrayList leftSide = new ArrayList();
		ArrayList rightSide = new ArrayList();

		int i = 0;
		// Visits every point once, with i running from 0 through n.
		for ( ; ; ) {

			if (i > n) {
				break;
			}
			cur = (Point2)plist.get(i);

			double a0 = a1;
			double aNext;

			if (i < n) {
				last = (Point2)plist.get(i + 1);
				a1 = cur.angleTo(last);

				if (i == 0) {
					// At the first point, a closed run uses the incoming edge from its last point.
					// An open run uses the outgoing edge, so the offset is perpendicular to that
					// edge.
					a0 = closed ?
							((Point2)plist.get(n)).angleTo(cur) : a1;

					if (capEnds) {

						Point2 skip = new Point2(
							Math.cos(a0 - PI91) * r,
							Math.sin(a0 - PI91) * r
						);
						leftSide.add(cur.add(skip));

						skip = new Point2(
							Math.cos(a0 - 2.35) * r,
							Math.sin(a0 - 2.35) * r
						);
						leftSide.add(cur.add(skip));

						skip = new Point2(
							Math.cos(a0 + 2.35) * r,
							Math.sin(a0 + 2.35) * r
						);

						rightSide.add(cur.add(skip));

					}
				}

				//This will be used for vertices, not the final cap anchor vertex
				aNext = a1;
			}
			else {
				if (closed) {
					//if i == n, last is no longer used
					aNext = cur.angleTo((Point2)plist.get(0));
				}
				else {
					// The last point of an open run reuses its incoming angle, so its offset is
					// perpendicular to the final edge.
					aNext = a0;
				}
			}
			//Offset the point, based on angle

			//Turn between the incoming and the outgoing direction
			double adiff = aNext - a0;

			//Normalize
			if (adiff < -Math.PI) {
				adiff += Math.PI * 2;
			}
			if (adiff > Math.PI) {
				adiff -= Math.PI * 2;
			}

			// adiff is wrapped into -PI..PI above, so a turn goes the short way: 350° in and 10°
			// out gives -340°, which wraps to +20°. On a straight edge adiff is 0, the bisector is
			// PI/2 and the offset is perpendicular at distance r.
			double bisector = (Math.PI - adiff) / 2;
			double a = a0 - bisector;

			double ecks = Math.abs(Math.sin(bisector));
			double er;
			// r / sin(bisector) keeps both edges r away at a corner. Below .333 that would exceed
			// 3r, so sharp corners are clamped to 3r.
			if (ecks < .333) {
				er = r * 3;
			}
			else {
				er = r / ecks;
			}

			Point2 skip = new Point2(
				Math.cos(a) * er,
				Math.sin(a) * er
			);

			leftSide.add(cur.add(skip));

			// The right side mirrors the left through the point.
			rightSide.add(cur.subtractPoint(skip));

			i++;
		}

		//Closing points - rounded cap
 		if (capEnds) {

			Point2 skip = new Point2(
				Math.cos(a1 - PI31) * r,
				Math.sin(a1 - PI31) * r
			);
			leftSide.add(last.add(skip));

			skip = new Point2(
				Math.cos(a1) * r,
				Math.sin(a1) * r
			);
			leftSide.add(last.add(skip));

			skip = new Point2(
				Math.cos(a1 + PI31) * r,
				Math.sin(a1 + PI31) * r
			);
			rightSide.add(last.add(skip));
		}

		//Set flag to indicate appended polygon,
		//rather than continuation of previous
		((Point2)leftSide.get(0)).flags = 1;
		((Point2)rightSide.get(0)).flags = 2;

		// The left side forward, then the right side reversed, forms one loop. Its first left
		// point carries flag 1 and its first right point flag 2.
		for (n = 0; n < leftSide.size(); n++) {
			path.points.add((Point2)leftSide.get(n));
		}

		for (n = rightSide.size() - 1; n >= 0; n--) {
			path.points.add((Point2)rightSide.get(n));
		}
	}

	//Offsets points to left and right by offset, and creates a simple
	//polygon representing an outline.
	//May introduce flags into new polygon.
	public PolyPath outline(double offset, boolean capEnds) {
		PolyPath pl = new PolyPath();
		// Fewer than two points, or an offset of EPSILON or less, gives an empty path.
		if (points.size() < 2 || offset <= EPSILON) {
			return pl;
		}

		//Outline each run of points separated by start flags.
		ArrayList plist = new ArrayList();
		for (Object obj : points) {
			Point2 p = (Point2) obj;
			if ((p.flags & 1) != 0) {
				// Outlines the run collected so far before this start point opens a new one. An
				// empty first run adds nothing.
				appendOutline(pl, plist, offset, capEnds);
				plist.clear();
			}
			plist.add(p);
		}
		// Outlines the last run.
		appendOutline(pl, plist, offset, capEnds);

		return pl;
	}

	@Override
	public void addPoint(Point2 pt) {
		points.add(flaggedCopy(pt, 1));
	}

	@Override
	public void removePoint(Point2 pt) {
		if (points.size() > 0) {
			points.add(flaggedCopy(pt, 0));
		}
	}

	@Override
	public void close() {
		// Replaces the last point's flags with 2, which clears any start bit it had.
		if (points.size() > 0) {
			((Point2) points.get(points.size() - 1)).flags = 2;
		}
	}

	public void transformInPlace(Transform tr) {
		Point2 point;
		for (int i = 0; i < points.size(); i++) {
			point = tr.transform((Point2)points.get(i));
			// Flags are copied because a transform may return a new Point2 without them.
			point.flags = ((Point2)points.get(i)).flags;
			points.set(i, point);
		}
	}

	public PolyPath copyPolyPath() {
		PolyPath pl = new PolyPath();
		for (Object o : points) {
			Point2 pt = (Point2) o;
			// The copy constructor carries flags, so runs and closures survive the copy.
			pl.points.add(new Point2(pt));
		}
		return pl;
	}

	@Override
	public PolyPath segment(int i, double offset) {
		return copyPolyPath();
	}

	public PolyPath transformedCopy(Transform tr) {
		PolyPath pl = new PolyPath();
		Point2 point;
		for (Object p : points) {
			point = tr.transform((Point2)p);
			point.flags = ((Point2)p).flags;
			pl.points.add(point);
		}
		return pl;
	}

	@Override
	public Outline outlineWith(Transform transform) {

		Point2 pt;
		Outline path = new Outline();

		for (Object p : points) {

			pt = ((Point2) p);
			// Flags are read before transforming, for the same reason.
			int flags = pt.flags;
			if (transform != null) {
				pt = transform.transform(pt);
			}

			// Without bit 1 a point continues the current subpath. Bit 2 closes the subpath after
			// the point is added.
			if ((flags & 1) == 0) {
				path.lineTo(pt);
			}
			else {
				path.moveTo(pt);
			}
			if ((flags & 2) != 0) {
				path.closePath();
			}
		}

		return path;
	}

	@Override
	public Shape2 transform(Transform transform) {
		return transformedCopy(transform);
	}

	@Override
	public Shape2 copy() {
		return copyPolyPath();
	}

	@Override
	public Object clone() {
		return copyPolyPath();
	}
}
