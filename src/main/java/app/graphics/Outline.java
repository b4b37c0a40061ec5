/*
 * Builds a Path2D outline with a needsMove flag that makes the next drawing call start a new
 * subpath instead of joining the previous point. Constructors that take points start the path
 * already positioned, while closePath, requestMove, reset and addRect all set the flag again. When
 * the flag is set, lineTo, quadTo and curveTo only move to their end point and clear the flag, and
 * any control points are dropped.
 */
package app.graphics;

import java.awt.geom.Path2D;
import java.util.List;

public class Outline {

	protected boolean needsMove;
	protected Path2D path;
	
	public Outline() {
		path = new Path2D.Float();
		needsMove = true;
	}
	
	public Outline(double x, double y) {
		path = new Path2D.Float();
		path.moveTo(x, y);
		needsMove = false;
	}
	
	public Outline(Point2 p) {
		path = new Path2D.Float();
		path.moveTo(p.x, p.y);
		needsMove = false;
	}
	
	public Outline(double x1, double y1, double x2, double y2) {
		path = new Path2D.Float();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		needsMove = false;
	}
	
	public Outline(Point2 p1, Point2 p2) {
		path = new Path2D.Float();
		path.moveTo(p1.x, p1.y);
		path.lineTo(p2.x, p2.y);
		needsMove = false;
	}
	
	public void reset() {
		path = new Path2D.Float();
		needsMove = true;
	}
	
	public void closePath() {
		// Closing is skipped while a move is pending, so an unstarted subpath never gets a close
		// segment.
		if (needsMove) return;
		needsMove = true;
		path.closePath();
	}
	
	public boolean isNeedsMove() {
		return needsMove;
	}
	
	public void requestMove() {		// force a move before the next draw operation
		needsMove = true;
	}
	
	public void moveTo(double x, double y) {
		path.moveTo(x, y);
		needsMove = false;
	}
	
	public void moveTo(Point2 p) {
		path.moveTo(p.x, p.y);
		needsMove = false;
	}
	
	public void lineTo(double x, double y) {
		if (needsMove) {
			path.moveTo(x, y);
			needsMove = false;
		} else {
			path.lineTo(x, y);
		}
	}
	
	public void lineTo(Point2 p) {
		if (needsMove) {
			path.moveTo(p.x, p.y);
			needsMove = false;
		} else {
			path.lineTo(p.x, p.y);
		}
	}
	
	public void polyline(double[] xs, double[] ys) {
		polyline(xs, ys, 0, xs.length);
	}

	public void polyline(double[] xs, double[] ys, int from, int to) {
		// Needs at least two points in the half-open range [from, to); for example, from 2 and to
		// 3 draws nothing. Arrays of different lengths also return without drawing.
		if (xs.length != ys.length || from < 0 || from + 1 >= to || to > xs.length) return;
		// The first point goes through lineTo so that a pending move is honoured; the remaining
		// points are joined with plain segments.
		lineTo(xs[from], ys[from]);
		for (int i = from + 1; i < to; ++i) {
			path.lineTo(xs[i], ys[i]);
		}
	}

	public void polyline(Point2[] plist) {
		polyline(plist, 0, plist.length);
	}
	
	public void polyline(Point2[] plist, int from, int to) {
		if (from < 0 || from + 1 >= to || to > plist.length) return;
		lineTo(plist[from]);
		for (int i = from + 1; i < to; ++i)
			path.lineTo(plist[i].x, plist[i].y);
	}

	public void polyline(List plist) {
		polyline(plist, 0, plist.size());
	}
	
	public void polyline(List plist, int from, int to) {
		if (from < 0 || from + 1 >= to || to > plist.size()) return;
		// Elements are cast to Point2, so a list holding any other type throws ClassCastException.
		lineTo((Point2) plist.get(from));
		for (int i = from + 1; i < to; ++i) {
			Point2 p = (Point2) plist.get(i);
			path.lineTo(p.x, p.y);
		}
	}
	
	public void quadTo(double cx, double cy, double tx, double ty) {
		if (needsMove) {
			path.moveTo(tx, ty);
			needsMove = false;
		} else {
			path.quadTo(cx, cy, tx, ty);
		}
	}
	
	public void quadTo(Point2 cp, Point2 tp) {
		if (needsMove) {
			path.moveTo(tp.x, tp.y);
			needsMove = false;
		} else {
			path.quadTo(cp.x, cp.y, tp.x, tp.y);
		}
	}
	
	public void curveTo(double c1x, double c1y, double c2x, double c2y, double tx, double ty) {
		if (needsMove) {
			path.moveTo(tx, ty);
			needsMove = false;
		} else {
			path.curveTo(c1x, c1y, c2x, c2y, tx, ty);
		}
	}

	public void curveTo(Point2 c1, Point2 c2, Point2 tp) {
		if (needsMove) {
			path.moveTo(tp.x, tp.y);
			needsMove = false;
		} else {
			path.curveTo(c1.x, c1.y, c2.x, c2.y, tp.x, tp.y);
		}
	}
	
	public void addRect(BoundingBox box) {
		addRect(box, 0);
	}
	
	public void addRect(BoundingBox box, int offset) {
		// A box that fails hasPositiveSize is replaced by its normalized form before its corners
		// are taken.
		if (!box.hasPositiveSize()) box = box.normalized();
		// The offset grows the rectangle outward on every side; offset 2 on a 10-by-10 box at the
		// origin traces corners from (-2,-2) to (12,12).
		path.moveTo(box.origin.x - offset, box.origin.y - offset);
		path.lineTo(box.origin.x + box.size.x + offset, box.origin.y - offset);
		path.lineTo(box.origin.x + box.size.x + offset, box.origin.y + box.size.y + offset);
		path.lineTo(box.origin.x - offset, box.origin.y + box.size.y + offset);
		path.closePath();
		// The rectangle forms a closed subpath of its own, so the next draw call starts fresh.
		needsMove = true;
	}
	
}
