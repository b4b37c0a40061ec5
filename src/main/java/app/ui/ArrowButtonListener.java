package app.ui;

import app.graphics.Point2;

/**
 * Provides hover and click detection for an arrow button, firing the action
 * of the clicked area.
 */
class ArrowButtonListener extends InputHandler {
	ArrowButtonListener(ArrowButton parent, ComponentPane host) {
		super(host);
		this.parent = parent;
	}

	@Override
	public void onFocusChanged(boolean hovering) {
		if (!hovering) {
			if (parent.hoverArea != 0) {
				parent.hoverArea = 0;
				parent.requestRepaint();
			}
		}
	}

	@Override
	public void onMove(Point2 p) {
		// hoverArea mirrors areaAt: -1 for the corner, 0 for the gap, 1 for the body.
		parent.hoverArea = parent.areaAt(p);
		parent.requestRepaint();
	}

	@Override
	public void onDrag(Point2 p, Point2 offset) {
		// Dragging clears the highlight, so a following click fires nothing until the pointer
		// moves.
		onReset();
	}

	@Override
	public void onReset() {
		if (parent.hoverArea != 0) {
			parent.hoverArea = 0;
			parent.requestRepaint();
		}
	}

	@Override
	public void onClick(Point2 p) {
		// Clicks in the gap or with no hover fire nothing.
		if (parent.hoverArea != 0) {
			(parent.hoverArea < 0 ? parent.cornerAction : parent.bodyAction).fireIfEnabled();
			parent.hoverArea = 0;
		}
		parent.requestRepaint();
	}

	@Override
	public void disable(Point2 p) {
		onReset();
	}

	final ArrowButton parent;
}
