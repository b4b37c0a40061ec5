/*
 * Handles the yes branch of the restore question by passing a "command_restore" CommandBar with
 * the current record to the session's updateRecord. Like the delete confirmation, it reads the
 * selection and record at confirm time.
 */
package app.ui2;

import app.ui.base.Trigger;
import app.list.ui.cell.CommandBar;

class RestoreConfirmAction extends Trigger {
	final RestoreCommand owner;

	RestoreConfirmAction(RestoreCommand restoreCommand) {
		this.owner = restoreCommand;
	}

	@Override
	public void act() {
		if (owner.owner.selection != null && owner.owner.currentItem != null) {
			CommandBar commandBar = new CommandBar(owner.owner.theme, "command_restore", owner.owner.currentItem.getTable());
			owner.owner.selection.updateRecord(owner.owner.currentItem, commandBar);
		}

	}
}
