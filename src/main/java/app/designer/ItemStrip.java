/*
 * Draws a strip of square icon slots for one item and maps world points back to slot indices. The
 * strip is centered horizontally on the item's origin and extends one ITEM_WIDTH downward. Clicks
 * are routed to the slot's trigger, which fires only if enabled.
 */
package app.designer;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.ui.Drawable;
import app.ui.Theme;

/**
 * Contextual toolbar showing action buttons for a selected item.
 * Buttons are laid out horizontally.
 */
class ItemStrip {
	static final double ITEM_WIDTH = 0.4;
	static final double PADDING = 0.05;
	ElementSupport item;

	ItemStrip(ElementSupport item) {
		this.item = item;
	}

	double computeWidth() {
		return item.slots.length * ITEM_WIDTH;
	}

	void draw(GraphicsPainter painter, Theme theme, ViewTransform view) {
		Point2 origin = view.toScreen(item.getOrigin());
		int stripWidth = view.scaleLength(computeWidth());
		int stripHeight = view.scaleLength(ITEM_WIDTH);
		int pad = view.scaleLength(PADDING);
		int inner = stripHeight - 2 * pad;
		// The strip is centered on the origin's x, so its left edge is half the strip width to the
		// left.
		int x = (int)origin.x - stripWidth / 2;
		int y = (int)origin.y;

		painter.setFillColor(theme.styles.fillColor);
		painter.drawRect(x, y, stripWidth, stripHeight);
		for(int i = 0; i < item.slots.length; i++) {
			Drawable icon = item.slots[i].tooltip();
			// Slot i starts i strip-heights from the left edge, because each slot is ITEM_WIDTH
			// wide and ITEM_WIDTH tall.
			if(icon != null)
				icon.draw(painter, x + stripHeight * i + pad, y + pad, inner, inner);
		}
		painter.setStrokeColor(theme.styles.gridColor);
		painter.drawRect(x, y, stripWidth, stripHeight);
	}

	/** Returns the slot index at the given world point, or -1. */
	int indexAt(Point2 point) {
		Point2 origin = item.getOrigin();
		double half = computeWidth() / 2;
		// With 3 slots the width is 1.2 and half is 0.6. A point 0.1 right of the origin gives
		// floor(0.7 / 0.4) = slot 1.
		if(origin.x - half <= point.x && point.x < origin.x + half && origin.y <= point.y && point.y < origin.y + ITEM_WIDTH)
			return (int)Math.floor((point.x - origin.x + half) / ITEM_WIDTH);
		return -1;
	}

	boolean contains(Point2 point) {
		return indexAt(point) >= 0;
	}

	/** Activates the trigger at the given world point. */
	void clickAt(Point2 point) {
		int index = indexAt(point);
		// Out-of-range indices, including -1 for a miss, are ignored.
		if(index >= 0 && index < item.slots.length)
			item.slots[index].fireIfEnabled();
	}
}
