/*
 * Provides the menu entry that asks a yes/no question before restoring the current record, and
 * hands the restore to RestoreConfirmAction. The entry is enabled only for a deleted record, which
 * is the reverse of DeleteCommand.
 */
package app.ui2;

import app.ui.Drawable;
import app.filebrowser.MessageBox;
import app.ui.base.LabeledAction;
import app.ui.base.NoOpAction;

class RestoreCommand extends LabeledAction {

	final ActionBar owner;

	RestoreCommand(ActionBar actionBar, String label, Drawable icon) {
		super(label, icon);
		owner = actionBar;
	}

	@Override
	public void act() {
		if (owner.selection != null && owner.currentItem != null) {
			MessageBox.showYesNo("ask_restore_sure", new RestoreConfirmAction(this), new NoOpAction());
		}

	}

	@Override
	public boolean isEnabled() {
		return owner.currentItem != null && owner.currentItem.isDeleted();
	}

}
