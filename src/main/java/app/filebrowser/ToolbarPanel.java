/*
 * Button in a message box's layout. Its layout and action both take the same index, so pressing it
 * calls pressButton with that index.
 */
package app.filebrowser;

import app.ui.LabelButton;
import app.ui.Theme;
import app.ui.base.Trigger;

class ToolbarPanel extends LabelButton {
	int offset;
	int index;
	Trigger menuItem;
	static final int PADDING = 4;
	final MessageBox box;

	ToolbarPanel(MessageBox host, Theme theme, int index, String s) {
		super(host.layoutManager, new IndexedButtonLayout(host, index), new IndexAction(s, host, index));
		this.box = host;
		this.index = index;
	}
}
