package app.ui;

import app.graphics.Point2;

/**
 * Pointer input of a NavigationStack: a click selects the tab under it (or presses the overlay),
 * a drag or the wheel scrolls the tabs after tab 0.
 */
class NavigationGestureListener extends InputHandler {
	final NavigationStack stack;

	NavigationGestureListener(ComponentPane pane, NavigationStack stack) {
		super(pane);
		this.stack = stack;
	}

	// The index of the tab at x, or -1; right-to-left strips are measured from the right edge
	int tabAt(double px) {
		int x = stack.isLeftToRight() ? (int) px : stack.getWidth() - (int) px;
		if (x >= stack.margin && x < stack.margin + stack.leadingSize)
			return 0;
		int start = stack.margin + stack.leadingSize - stack.padding + stack.scrollOffset;
		for (int i = 1; i < stack.tabs.size(); i++) {
			Widget tab = (Widget) stack.tabs.get(i);
			int left = start + tab.x;
			if (x >= left && x < left + 2 * stack.padding + tab.index)
				return i;
		}
		return -1;
	}

	@Override
	public void onClick(Point2 pt) {
		synchronized (stack.getLock()) {
			if (stack.overlay != null && stack.overlay.contains(pt)) {
				stack.overlay.onPress(stack, pt);
				stack.requestRepaint();
				return;
			}
			if (stack.tabs != null) {
				int i = tabAt(pt.x);
				if (i >= 0)
					stack.selectIndex(i, false);
			}
		}
	}

	@Override
	public void onDrag(Point2 pt, Point2 delta) {
		synchronized (stack.getLock()) {
			stack.scrollBy((int) (stack.isLeftToRight() ? delta.x : -delta.x));
		}
	}

	@Override
	public void onWheelStep(Point2 pt, ScrollEvent event) {
		synchronized (stack.getLock()) {
			stack.scrollBy(-event.getDelta() * stack.getHeight());
		}
	}
}
