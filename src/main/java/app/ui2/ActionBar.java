/*
 * Acts as the toolbar for the record selected in a ConversationView. select() stores the sheet
 * session and record, and each command reads them back through owner.selection and
 * owner.currentItem when it acts. The menu button opens a popup list of the color, comment, delete
 * and restore commands, and the other buttons run the comment, notification and history commands
 * directly. updateButtons() sets the notification and comment buttons from the current record and
 * then resizes the bar.
 */
package app.ui2;

import app.ui.ContainerWidget;
import app.ui.LabelField;
import app.ui.Layer;
import app.ui.ListItem3;
import app.ui.ListWidget;
import app.ui.SeparatorItem;
import app.grid.GridLayout2;
import app.ui.base.Length;
import app.alerts.SheetSession;
import app.data.Record;

import java.util.ArrayList;

public class ActionBar extends ContainerWidget {

	GridLayout2 toolbarLayout;
	ListWidget popupList;
	CommentPopup menuPopup;
	/**
	 * Holds the popup entries in display order, with a separator between comment and the
	 * delete/restore pair. The raw list mixes a SegmentedBar, ListItem3 wrappers and a
	 * SeparatorItem, and MenuCommand shows it.
	 */
	ArrayList commands;
	LabelField menuButton;
	LabelField commentButton;
	LabelField notificationButton;
	SheetSession selection;
	Record currentItem;

	public ActionBar(ConversationView conversationView, Layer layer) {
		super(conversationView, layer);
		toolbarLayout = new GridLayout2(this, Length.ofPoints(0.4)).setLeadingMargin(Length.ofPoints(0.02D));
		popupList = new ListWidget(conversationView.host);
		menuPopup = new CommentPopup(conversationView.host);
		commands = new ArrayList();
		commands.add(new ColorCommand(this));
		commands.add(new ListItem3(new CommentCommand(this, "command_comment", theme.getDrawable("comment"), conversationView)));
		commands.add(new SeparatorItem());
		commands.add(new ListItem3(new DeleteCommand(this, "command_delete", theme.getDrawable("remove"))));
		commands.add(new ListItem3(new RestoreCommand(this, "command_restore", theme.getDrawable("recycle"))));
		menuButton = new LabelField(this, toolbarLayout.centerSpan(), (new MenuCommand(this, theme.getDrawable("menu"))).setSecondaryText("hint_menu"));
		commentButton = new LabelField(this, toolbarLayout.centerSpan(), new CommentPopupCommand(this, theme.getDrawable("comment"), conversationView).setSecondaryText("hint_comment"));
		notificationButton = new LabelField(this, toolbarLayout.centerSpan(), new NotificationCommand(this, theme.getDrawable("notification_red"), conversationView).setSecondaryText("hint_active_notifiction"));
		new LabelField(this, toolbarLayout.centerSpan(), new HistoryCommand(this, theme.getDrawable("history"), conversationView).setSecondaryText("hint_history"));
	}

	/**
	 * Commands read these two fields at the moment they act instead of holding their own copies,
	 * so a new selection takes effect without rebuilding any button.
	 */
	void select(SheetSession sheetSession, Record item) {
		selection = sheetSession;
		currentItem = item;
		updateButtons();
	}

	public void updateButtons() {
		boolean enabled;
		// With no current record, the button states stay as they were and only the resize runs.
		if (currentItem != null) {
			// The notification button is enabled only for records that are marked or pinned.
			notificationButton.setEnabled(currentItem.isMarkedOrPinned());
			// Commenting is enabled only when the table has a comment attribute and that attribute
			// is empty for this record. A missing attribute or an existing comment disables the
			// button.
			if (currentItem.getTable().getCommentAttribute() == null || !currentItem.getTable().getCommentAttribute().isEmpty(currentItem)) {
				enabled = false;
			} else {
				enabled = true;
			}

			commentButton.setEnabled(enabled);
		}

		resizeToComponent();
	}

}
