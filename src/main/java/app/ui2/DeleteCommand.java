/*
 * Provides the menu entry that asks a yes/no question before deleting the current record. On yes,
 * DeleteConfirmAction does the work, and on no nothing happens. The entry is enabled only for a
 * record that isn't already deleted.
 */
package app.ui2;

import app.ui.Drawable;
import app.filebrowser.MessageBox;
import app.ui.base.LabeledAction;
import app.ui.base.NoOpAction;

class DeleteCommand extends LabeledAction {

	final ActionBar owner;

	DeleteCommand(ActionBar actionBar, String label, Drawable icon) {
		super(label, icon);
		owner = actionBar;
	}

	@Override
	public void act() {
		if (owner.selection != null && owner.currentItem != null) {
			MessageBox.showYesNo("ask_delete_sure", new DeleteConfirmAction(this), new NoOpAction());
		}

	}

	@Override
	public boolean isEnabled() {
		return owner.currentItem != null && !owner.currentItem.isDeleted();
	}

}
