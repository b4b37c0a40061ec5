/*
 * Keypad key that types its character into the current number field, once the keypad has a target.
 */
package app.ui;

import app.ui.base.Trigger;

class CharKey extends Trigger {

	final Keypad owner;

	private final char ch;

	CharKey(Keypad o, char ch) {
		owner = o;
		this.ch = ch;
	}

	@Override
	public void act() {
		if (owner.target != null && owner.numberField != null)
			owner.numberField.typeChar(owner.target, ch);
	}

}
