/*
 * Receives path segments from Path2.replay and appends the matching PDF operators after their
 * coordinates: m, l, c and h.
 */
package app.font.image;

import app.graphics.PathStringBuilder;
import app.graphics.Point2;

/**
 * Converts a {@link app.graphics.Path2} to the corresponding PDF drawing commands.
 */
class PdfPathWriter extends PathStringBuilder {
    final PdfGraphics owner;

    PdfPathWriter(PdfGraphics owner) {
        this.owner = owner;
    }

    @Override
    public void moveTo(Point2 p) {
        this.appendPoint(p);
        this.appendCommand("m");
    }

    @Override
    public void lineTo(Point2 p) {
        this.appendPoint(p);
        this.appendCommand("l");
    }

    @Override
    public void cubicTo(Point2 p1, Point2 p2, Point2 p3) {
        // Three points separated by spaces come before c: two control points, then the end point.
        this.appendPoints(" ", p1, p2, p3);
        this.appendCommand("c");
    }

    @Override
    public void close() {
        this.appendCommand("h");
    }
}
