/*
 * Records which item and slot index a screen point hit, plus the drag state that is updated as the
 * pointer moves.
 */
package app.designer;

import app.graphics.Point2;

class HitResult {
	ElementSupport item;
	int index;
	Point2 anchor;
	Point2 delta;
	boolean dragging;

	HitResult(ElementSupport item, int index, ViewTransform view, Point2 point) {
		this.item = item;
		this.index = index;
		// The item's anchor in screen space minus the press point, so adding it back in drag keeps
		// the grab offset.
		this.anchor = view.toScreen(item.getAnchor()).subtractPoint(point);
		this.delta = new Point2();
		this.dragging = false;
	}

	void drag(ViewTransform view, Point2 point) {
		delta = view.toWorld(point.add(anchor));
		dragging = true;
	}
}
