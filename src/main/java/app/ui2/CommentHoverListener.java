/*
 * Tracks which CommentPopup entry the pointer is over and repaints when that changes; a click
 * activates the hovered entry, resets the index to -1 and detaches the popup.
 */
package app.ui2;

import app.graphics.Point2;
import app.ui.ComponentPane;
import app.ui.InputHandler;

class CommentHoverListener extends InputHandler {
	
	final CommentPopup popup;

	CommentHoverListener(CommentPopup p, ComponentPane pane) {
		super(pane);
		popup = p;
	}

	@Override public void onFocusChanged(boolean focused) {
		// Losing focus clears the highlight so no entry stays marked.
		if(!focused && popup.hovered >= 0) {
			popup.hovered = -1;
			popup.requestRepaint();
		}
	}
	
	@Override public void onHover(Point2 p) {
		int hovered = popup.hovered;
		int border = CommentPopup.scale(CommentPopup.gap);
		// Points inside the top or left gap, or right of the item column, hover nothing.
		if(p.y <= border || p.x <= border || p.x >= CommentPopup.scale(CommentPopup.itemWidth) + border)
			hovered = -1;
		else {
			int top = border;
			// Entries stack down from the top gap, and the first whose running bottom passes the
			// pointer wins. Example: gap 5, heights 20 and 30, y 30 selects entry 1. Below all
			// entries the previous index is kept.
			for(int i = 0; i < popup.entries.size(); i++) {
				PopupItem item = (PopupItem)popup.entries.get(i);
				top += item.height;
				if(top > p.y) {
					hovered = i;
					break;
				}
			}
		}
		if(popup.hovered != hovered) {
			popup.hovered = hovered;
			popup.requestRepaint();		
		}
	}
	
	@Override public void onClick(Point2 p) {
		// The upper bound check keeps a stale index from reading past the entry list.
		if(popup.hovered >= 0 && popup.hovered  < popup.entries.size()) {
			PopupItem item = (PopupItem)popup.entries.get(popup.hovered);
			item.activate();
			popup.hovered = -1;
			popup.detachDialog();
		}
	}

}
