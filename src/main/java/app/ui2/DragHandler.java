/*
 * Drags the split divider of a ConversationView. A press within arrowSize of the divider starts a
 * drag, and each move rewrites the panel's offset and clamps it. If the offset changed, the
 * handler passes it to the form's cut index and resizes. Release or exit ends the drag.
 */
package app.ui2;

import app.graphics.Point2;
import app.ui.InputHandler;

class DragHandler extends InputHandler {
	final ConversationView panel;
	boolean dragging;
	int dragOffset;

	DragHandler(ConversationView conversationView) {
		super(conversationView);
		this.panel = conversationView;
	}

	@Override
	public void onPress(Point2 p2) {
		int center = this.panel.getWidth() / 2;
		// Dragging is possible only when half the width exceeds the minimum side width.
		if (center > this.panel.minSideWidth.pixels()) {
			// For example, a width of 800 gives a center of 400. With offset 20 and arrowSize 10,
			// a press at x=425 gives dragOffset 5, which is inside -10..10, so dragging starts.
			this.dragOffset = (int) p2.x - center - this.panel.offset;
			this.dragging = -this.panel.arrowSize.pixels() <= this.dragOffset && this.dragOffset <= this.panel.arrowSize.pixels();
		} else {
			this.dragging = false;
		}

	}

	@Override
	public void onDrag(Point2 a, Point2 b) {
		if (this.dragging) {
			int previousOffset = this.panel.offset;
			// This keeps the grab point under the pointer. With dragOffset 5 and width 800, moving
			// to x=500 sets offset to 95 before clamping.
			this.panel.offset = (int) a.x - this.dragOffset - this.panel.getWidth() / 2;
			this.panel.clampOffset(this.panel.getWidth());
			if (this.panel.offset != previousOffset) {
				this.panel.form.setCutIndex(this.panel.offset);
				this.panel.resizeToComponent();
			}

		}
	}

	@Override
	public void onRelease(Point2 p2) {
		this.cancel();
	}

	@Override
	public void cancel() {
		this.dragging = false;
	}

	@Override
	public void onExit(Point2 p2) {
		this.cancel();
	}
}
