/*
 * Keypad key that passes its key code to the current number field's handleEvent, with no
 * modifiers.
 */
package app.ui;

import app.ui.base.Trigger;

class CodeKey extends Trigger {

	final Keypad owner;

	private final int code;

	CodeKey(Keypad o, int c) {
		owner = o;
		this.code = c;
	}

	@Override
	public void act() {
		// simulate typing
		if (owner.target != null && owner.numberField != null)
			owner.numberField.handleEvent(owner.target, code, false, false, false);
	}

};
