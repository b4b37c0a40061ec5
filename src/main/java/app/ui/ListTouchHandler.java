package app.ui;

import app.graphics.Point2;

/**
 * Pointer input of a ListPanel2: a click selects the item under it, the wheel selects the next
 * or previous item.
 */
class ListTouchHandler extends InputHandler {
	final ListPanel2 list;

	ListTouchHandler(ComponentPane pane, ListPanel2 list) {
		super(pane);
		this.list = list;
	}

	// The index of the item at x, or -1; right-to-left lists are measured from the right edge
	int itemAt(double px) {
		int x = (list.isLeftToRight() ? (int) px : list.getWidth() - (int) px) - list.scrollOffset;
		for (int i = 0; i < list.items.size(); i++) {
			ListItem4 item = (ListItem4) list.items.get(i);
			if (x >= item.offset && x < item.offset + item.length)
				return i;
		}
		return -1;
	}

	@Override
	public void onClick(Point2 pt) {
		int i;
		synchronized (list.getLock()) {
			i = itemAt(pt.x);
		}
		if (i >= 0)
			list.select(i);
	}

	@Override
	public void onWheelStep(Point2 pt, ScrollEvent event) {
		list.select(list.getSelected() + event.getDelta());
	}
}
