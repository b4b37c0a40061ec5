package app.ui;

import app.graphics.Point2;

/**
 * Pointer input of a ScrollPane: the wheel scrolls the content (with Shift, sideways) within its
 * bounds; every other event goes on to the pane's own handler, if it has one.
 */
class ScrollInputHandler extends InputHandler {
	final ScrollPane pane;

	ScrollInputHandler(ComponentPane parent, ScrollPane pane) {
		super(parent);
		this.pane = pane;
	}

	@Override
	public void onWheelStep(Point2 pt, ScrollEvent event) {
		synchronized (pane.getLock()) {
			TrackLayout s = pane.scrollState;
			// One step is a tenth of the visible height or width
			if (event.isVertical()) {
				int visible = pane.getHeight() - s.topBound - s.bottomOffset;
				int y = s.offsetY - event.getDelta() * Math.max(1, visible / 10);
				y = Math.max(Math.min(0, visible - s.contentHeight), Math.min(0, y));
				pane.scrollTo(s.offsetX, y);
			} else if (pane.allowsHorizontal()) {
				int visible = pane.getWidth() - s.leftBound - s.rightBound;
				int x = s.offsetX - event.getDelta() * Math.max(1, visible / 10);
				x = Math.max(Math.min(0, visible - s.contentWidth), Math.min(0, x));
				pane.scrollTo(x, s.offsetY);
			}
		}
		pane.requestRepaint();
	}

	@Override
	public void onPress(Point2 pt) {
		if (pane.dragListener != null)
			pane.dragListener.onPress(pt);
	}

	@Override
	public void onMove(Point2 pt) {
		if (pane.dragListener != null)
			pane.dragListener.onMove(pt);
	}

	@Override
	public void onDrag(Point2 from, Point2 to) {
		if (pane.dragListener != null)
			pane.dragListener.onDrag(from, to);
	}

	@Override
	public void onRelease(Point2 pt) {
		if (pane.dragListener != null)
			pane.dragListener.onRelease(pt);
	}

	@Override
	public void onClick(Point2 pt) {
		if (pane.dragListener != null)
			pane.dragListener.onClick(pt);
	}

	@Override
	public void onDoubleClick(Point2 pt) {
		if (pane.dragListener != null)
			pane.dragListener.onDoubleClick(pt);
	}

	@Override
	public void disable(Point2 pt) {
		if (pane.dragListener != null)
			pane.dragListener.disable(pt);
	}

	@Override
	public void setPointerInside(boolean inside) {
		if (pane.dragListener != null)
			pane.dragListener.setPointerInside(inside);
	}
}
