/*
 * Popup entry showing a record's comment with the comment icon; activating it opens CommentDialog
 * for the popup's owner, this session and the popup's target record.
 */
package app.ui2;

import app.alerts.SheetSession;
import app.graphics.TextMetrics;
import app.ui.Theme;

class CommentItem extends PopupItem {
	
	final CommentPopup popup;
	SheetSession workspace;

	CommentItem(CommentPopup app, TextMetrics m, Theme th, SheetSession workspace, String text, int itemWidth, int border) {
		super(m, th.getDrawable("comment"), text, itemWidth, border);
		this.popup = app;
		this.workspace = workspace;
	}

	@Override
	void activate() {
		CommentDialog.show(popup.owner, workspace, popup.target);
	}

}
