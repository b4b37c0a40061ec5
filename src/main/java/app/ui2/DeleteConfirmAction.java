/*
 * Handles the yes branch of the delete question by applying a "command_delete" CommandBar to the
 * ActionBar's current record through its session.
 */
package app.ui2;

import app.ui.base.Trigger;
import app.list.ui.cell.CommandBar;

class DeleteConfirmAction extends Trigger {
	final DeleteCommand owner;

	DeleteConfirmAction(DeleteCommand deleteCommand) {
		this.owner = deleteCommand;
	}

	@Override
	public void act() {
		// The selection and record are read when the user confirms, not when the box opened, so
		// the action applies to whatever is selected at that moment.
		if (this.owner.owner.selection != null && this.owner.owner.currentItem != null) {
			CommandBar commandBar = new CommandBar(owner.owner.theme, "command_delete", owner.owner.currentItem.getTable());
			owner.owner.selection.applyRecord(owner.owner.currentItem, commandBar);
		}

	}
}
