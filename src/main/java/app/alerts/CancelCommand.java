/*
 * Picker button action that closes the picker; FormPicker.close also drops the pending callback.
 */
package app.alerts;

import app.ui.base.LabeledAction;

class CancelCommand extends LabeledAction {
	final FormPicker owner;

	CancelCommand(FormPicker owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void act() {
		owner.close();
	}
}
