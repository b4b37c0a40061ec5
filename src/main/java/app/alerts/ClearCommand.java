/*
 * Picker button action that commits a null record through FormPicker.select, which hands it to the
 * callback and then closes the picker.
 */
package app.alerts;

import app.data.Record;
import app.ui.base.LabeledAction;

class ClearCommand extends LabeledAction {
	final FormPicker owner;

	ClearCommand(FormPicker owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void act() {
		// Clear selection.
		owner.select((Record) null);
	}
}
