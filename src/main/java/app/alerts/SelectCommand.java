/*
 * Picker button action that commits the list's single visible item; with no model, or with zero or
 * several visible items, it does nothing and the picker stays open.
 */
package app.alerts;

import app.data.Record;
import app.ui.base.LabeledAction;

import java.util.List;

class SelectCommand extends LabeledAction {
	final FormPicker owner;

	SelectCommand(FormPicker owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void act() {
		if (owner.listView.getModel() != null) {
			List items = owner.listView.getModel().getVisibleItems();
			// Complete selection.
			if (items.size() == 1) {
				// Single item selected.
				owner.select((Record) items.get(0));
			}
		}
	}
}
