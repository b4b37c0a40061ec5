/*
 * Popup entry for one notification record, drawn with the regular notification icon.
 */
package app.ui2;

import app.data.Record;
import app.graphics.TextItem;
import app.graphics.TextMetrics;
import app.text.Messages;
import app.ui.Theme;
import app.filebrowser.MessageBox;
import app.ui.base.Trigger;

class NotificationItem extends PopupItem {
	
	final CommentPopup popup;
	Record target;
	String text;
	
	NotificationItem(CommentPopup app, TextMetrics m, Theme th, Record record, String message, int itemWidth, int border) {
		super(m, th.getDrawable("notification_regular"), message, itemWidth, border);
		this.popup = app;
		this.target = record;
		this.text = message;
	}

	@Override
	void activate() {
		// Shows the message, a blank line and the hide prompt in a yes/no box; yes runs
		// HideNotificationAction and no is given no trigger.
		StringBuilder sb = new StringBuilder();
		sb.append(text);
		sb.append("\n\n");
		sb.append(Messages.get("ask_hide_notification"));
		MessageBox.show(new TextItem(sb.toString()), new String[] {"yes", "no"}, new Trigger[] {new HideNotificationAction(this), null});
	}

}
