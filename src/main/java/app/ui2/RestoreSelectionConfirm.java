/*
 * Confirmed step of restoring: passes the table's visible items to the collection context's
 * updateRecords, with a restore command that carries their count.
 */
package app.ui2;

import app.list.ui.cell.CommandBar;
import app.ui.TableView;
import app.ui.base.Trigger;

import java.util.List;

class RestoreSelectionConfirm extends Trigger {
	final RestoreSelectionAction owner;
	private final TableView selection;

	RestoreSelectionConfirm(RestoreSelectionAction action, TableView selection) {
		this.owner = action;
		this.selection = selection;
	}

	@Override
	public void act() {
		// Checked again because the collection may change while the confirmation dialog is open.
		if (owner.owner.collection != null) {
			List list = selection.getModel().getVisibleItems();
			CommandBar cmd = new CommandBar(owner.owner.theme,
					"command_restore_selection",
					owner.owner.collection.getSource(), list.size());
			owner.owner.collection.getContext().updateRecords(list, cmd);
		}
	}
}
