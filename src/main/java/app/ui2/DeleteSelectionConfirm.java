/*
 * Confirmed step of deleting: hands the table's visible items to the collection's context together
 * with a delete command.
 */
package app.ui2;

import app.list.ui.cell.CommandBar;
import app.ui.TableView;
import app.ui.base.Trigger;

import java.util.List;

class DeleteSelectionConfirm extends Trigger {
	final DeleteSelectionAction owner;
	private final TableView selection;

	DeleteSelectionConfirm(DeleteSelectionAction action, TableView selection) {
		this.owner = action;
		this.selection = selection;
	}

	@Override
	public void act() {
		// The collection is checked again because it can change while the dialog is open.
		if (owner.owner.collection != null) {
			List list = selection.getModel().getVisibleItems();
			// The command carries the item count, for example 5 for five visible rows.
			CommandBar cmd = new CommandBar(owner.owner.theme,
					"command_delete_selection",
					owner.owner.collection.getSource(), list.size());
			owner.owner.collection.getContext().applyRecords(owner.owner.collection, list, cmd);
		}
	}
}
