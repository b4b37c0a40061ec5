/*
 * Shows an element as a vertical table of DesignerElement rows in world units, anchored at
 * getAnchor with a fixed row width and height. It maps points to row indices and paints the table
 * with header, stripes, selection, kind dividers and status dots. It can also paint one row as a
 * floating highlight. It builds Bezier connectors between two Anchor endpoints, which a
 * ConnectorStyle then strokes. All painting goes through a ViewTransform, which turns world units
 * into screen pixels.
 */
package app.designer;

import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.Outline;
import app.graphics.Point2;
import app.ui.Drawable;
import app.ui.Theme;

import java.util.ArrayList;

abstract class ItemListPanel extends ElementSupport {
	static final double ROW_PADDING = 0.05;
	static final double ROW_WIDTH = 2.8;
	static final double ROW_HEIGHT = 0.5;

	/**
	 * Raw list of DesignerElement rows; row 0 is always painted as the header band.
	 */
	ArrayList items = new ArrayList();
	Point2 origin;

	int getItemCount() {
		return items.size();
	}

	/**
	 * Only an in-range row whose element is expandable can be dragged; out-of-range indices give
	 * false.
	 */
	boolean isDraggable(int i) {
		return i < 0 || i >= items.size() ? false : ((DesignerElement) items.get(i)).expandable;
	}

	double getContentHeight() {
		return getItemCount() * ROW_HEIGHT;
	}

	BoundingBox getBounds() {
		return new BoundingBox(getAnchor(), ROW_WIDTH, getContentHeight());
	}

	void selectItem(DesignerView owner, int index) {
		if (index >= 0 && index < items.size()) ((DesignerElement) items.get(index)).apply(owner);
	}

	/**
	 * Returns -1 outside the table and a row index inside it, falling back to 0 for an empty list
	 * or a row out of range. For example, anchor y 2, point y 3.1 and row height 0.5 give
	 * floor(2.2) = 2.
	 */
	int indexAt(Point2 point) {
		Point2 anchor = getAnchor();
		if (point.x >= anchor.x && anchor.y <= point.y && point.x < anchor.x + ROW_WIDTH && point.y < anchor.y + getContentHeight()) {
			int count = getItemCount();
			if (count == 0) {
				return 0;
			}
			int row = (int) Math.floor((point.y - anchor.y) / ROW_HEIGHT);
			return row >= 0 && row < count ? row : 0;
		} else {
			return -1;
		}
	}

	/**
	 * Draws one row clipped to its box: an icon square inset by padding, up to two status dots,
	 * then the text. The text is either one vertically centered line, or the text above the middle
	 * baseline with the label below it in the smaller font. The clip is paired with restoreClip at
	 * the end.
	 */
	void drawItem(GraphicsPainter g, Theme t, ViewTransform transform, int left, int top, int w, int h, int padding, Drawable icon, String text, String label, int flags) {
		g.clipRect(left, top, w, h);
		int offset = h;
		if (icon != null) {
			int s = h - 2 * padding;
			icon.draw(g, left + padding, top + padding, s, s);
		}
		if (flags > 0) {
			// status dots stacked at the right edge, one per set flag bit
			int barX = left + w - 2 * padding - 2;
			// The inner call draws the dot for bit 1 and returns a y three radii lower. The outer
			// call draws bit 2's dot there, or in the top slot when bit 1 is clear.
			drawBar(g, barX, drawBar(g, barX, top + 2 * padding, padding, flags, 1, 0xd00000), padding, flags, 2, 0xf0);
		}
		g.setStrokeColor(t.textColor);
		g.setFontStyle(transform.fullImage);
		// At small zoom, or with no label, only one line is drawn, starting h pixels in to clear
		// the square icon area.
		if (transform.isSmall() || label == null) {
			g.drawText(text, left + h, top + (h + g.getAscent() - g.getDescent()) / 2);
		} else {
			int baseline = top + h / 2;
			g.drawText(text, left + offset, baseline - g.getDescent());
			g.setFontStyle(transform.smallImage);
			g.drawText(label, left + offset, baseline + g.getAscent());
		}
		g.restoreClip();
	}

	/**
	 * Skips the dot and returns y unchanged when the flag bit is clear or the radius is below 1
	 * pixel.
	 */
	private int drawBar(GraphicsPainter g, int x, int y, int radius, int flags, int mask, int color) {
		if (radius >= 1 && (flags & mask) != 0) {
			g.setFillColor(color);
			g.drawCircle(x, y, radius);
			y += 3 * radius;
		}
		return y;
	}

	/**
	 * Orders the endpoints left to right to choose a curve shape, then restores the original order
	 * before styling. This keeps the style's end point, where the arrowhead goes, at the original
	 * 'to' anchor.
	 */
	void drawConnector(GraphicsPainter g, Theme t, ViewTransform transform, Anchor from, Anchor to, ConnectorStyle style) {
		double off = 0.3;
		int delta = transform.scaleLength(off);
		boolean swapped = false;
		if (from.anchorX > to.anchorX) {
			Anchor temp = from;
			from = to;
			to = temp;
			swapped = true;
		}
		int startY = transform.toScreenY(from.anchorY);
		int endY = transform.toScreenY(to.anchorY);
		int ctrlY1 = startY;
		int ctrlY2 = endY;
		int startX;
		int endX;
		int ctrlX1;
		int ctrlX2;
		int startDir;
		int endDir;
		// With more than 0.8 units between the offset edges, the curve is an S from from's right
		// side to to's left side. The control points sit near the midpoint x, pulled apart by 5 ×
		// delta but by no more than the vertical gap, so close rows get flatter curves.
		if (from.anchorX + from.offset + 0.8 < to.anchorX - to.offset) {
			startX = transform.toScreenX(from.anchorX + from.offset + off);
			endX = transform.toScreenX(to.anchorX - to.offset - off);
			int x = (startX + endX) / 2;
			int y = 5 * delta;
			int h = Math.abs(startY - endY);
			if (y > h) {
				y = h;
			}
			ctrlX1 = x + y;
			ctrlX2 = x - y;
			startDir = -delta;
			endDir = delta;
		} else if (swapped) {
			startX = transform.toScreenX(from.anchorX - from.offset - off);
			endX = transform.toScreenX(to.anchorX - to.offset - off);
			ctrlX1 = ctrlX2 = (startX < endX ? startX : endX) - transform.scaleLength(3);
			startDir = delta;
			endDir = delta;
		} else {
			startX = transform.toScreenX(from.anchorX + from.offset + off);
			endX = transform.toScreenX(to.anchorX + to.offset + off);
			ctrlX1 = ctrlX2 = (startX > endX ? startX : endX) + transform.scaleLength(3);
			startDir = -delta;
			endDir = -delta;
		}
		Outline shape = new Outline(startX, startY);
		shape.curveTo(ctrlX1, ctrlY1, ctrlX2, ctrlY2, endX, endY);
		// The direction values swap too, because each one belongs to its end.
		if (swapped) {
			int ct = startX;
			startX = endX;
			endX = ct;
			int dt = startY;
			startY = endY;
			endY = dt;
			dt = startDir;
			startDir = endDir;
			endDir = dt;
		}
		style.draw(g, t, shape, startX, startY, startDir, endX, endY, endDir);
	}

	/**
	 * Paints one row as a floating highlighted box at the given world position. Row 0, the header,
	 * and out-of-range indices draw nothing.
	 */
	void paintPart(GraphicsPainter g, Theme t, ViewTransform transform, Point2 position, int index) {
		if (index > 0 && index < getItemCount()) {
			Point2 screen = transform.toScreen(position);
			int left = (int) screen.x;
			int top = (int) screen.y + transform.scaleLength(index * ROW_HEIGHT);
			int w = transform.scaleLength(ROW_WIDTH);
			int h = transform.scaleLength(ROW_HEIGHT);
			int radius = transform.scaleLength(ROW_PADDING);
			// translucent highlight fill
			g.setFillColor(t.highlight.fillColor & 0xffffff | 0x40000000);
			g.drawRoundRect(left, top, w, h, radius);
			g.setStrokeColor(t.highlight.strokeColor);
			g.drawRoundRect(left, top, w, h, radius);
			DesignerElement el = (DesignerElement) items.get(index);
			drawItem(g, t, transform, left, top, w, h, radius, el.getValue(), el.getLabel(), el.getDescription(), 0);
		}
	}

	/**
	 * Paints the whole table. Row 0 gets the header band. An expandable row whose target is the
	 * selected form gets the selection fill. Other odd rows get a stripe. The skipIndex row keeps
	 * its background but has no content drawn.
	 */
	void paintRow(GraphicsPainter g, Theme t, ViewTransform transform, int skipIndex, app.designer.form.Element selected) {
		Point2 topLeft = transform.toScreen(getAnchor());
		int left = (int) topLeft.x;
		int top = (int) topLeft.y;
		int w = transform.scaleLength(ROW_WIDTH);
		int h = transform.scaleLength(getContentHeight());
		int padding = transform.scaleLength(ROW_PADDING);
		// Row tops add up in double and truncate per row, so rounding error does not grow down the
		// table. For example, 18.5 px rows start at 0, 18, 37, 55.
		double y = topLeft.y;
		double rowHeight = transform.scaleExact(ROW_HEIGHT);
		int rowHeightPx = (int) rowHeight;
		int previousKind = 0;
		g.setFillColor(t.window.fillColor);
		g.drawRect(left, top, w, h);
		for (int k = 0; k < items.size(); k++) {
			DesignerElement el = (DesignerElement) items.get(k);
			int rowTop = (int) y;
			if (k == 0) {
				g.setFillColor(t.header.fillColor);
				g.drawRect(left, rowTop, w, rowHeightPx);
			} else if (k > 0 && el.expandable && el.getTarget() == selected) {
				g.setFillColor(t.rowStyle.selectionColor);
				g.drawRect(left + 1, rowTop + 1, w - 2, rowHeightPx - 2);
			} else if ((k & 0x1) == 1) {
				g.setFillColor(t.rowStyle.stripeColor);
				g.drawRect(left, rowTop, w, rowHeightPx);
			}
			if (k != skipIndex) {
				drawItem(g, t, transform, left, rowTop, w, rowHeightPx, padding, el.getValue(), el.getLabel(), el.getDescription(), el.getFlags());
			}
			// A divider marks a change of kind between consecutive rows, starting from row 2, so
			// the boundary between header and first row never gets one.
			if (k > 1 && previousKind != el.kind) {
				g.setStrokeColor(t.window.dividerColor);
				g.drawLine(left + 1, rowTop, left - 1 + w, rowTop);
			}
			previousKind = el.kind;
			y += rowHeight;
		}
		g.setStrokeColor(t.window.dividerColor);
		g.drawRect(left, top, w, h);
		// An outline color of -1 skips the extra inset border.
		if (t.window.outlineColor != -1) {
			g.setStrokeColor(t.window.outlineColor);
			g.drawInsetRect(left, top, w, h, -1);
		}
	}

	/**
	 * Closed rectangle around the whole table in screen pixels, the same box paintRow fills.
	 */
	Outline createShape(ViewTransform transform) {
		Point2 corner = transform.toScreen(getAnchor());
		double w = transform.scaleLength(ROW_WIDTH);
		double h = transform.scaleLength(getContentHeight());
		Outline path = new Outline(corner);
		path.lineTo(corner.x + w, corner.y);
		path.lineTo(corner.x + w, corner.y + h);
		path.lineTo(corner.x, corner.y + h);
		path.lineTo(corner.x, corner.y);
		path.closePath();
		return path;
	}
}
