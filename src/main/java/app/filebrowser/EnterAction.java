/*
 * Presses the button currently selected in the shared MessageBox instance, and does nothing when
 * the selection is negative.
 */
package app.filebrowser;

import app.ui.base.Trigger;

class EnterAction extends Trigger {
	final MessageBox host;

	EnterAction(MessageBox box) {
		this.host = box;
	}

	@Override
	public void act() {
		if(MessageBox.instance.selected >= 0)
			host.pressButton(MessageBox.instance.buttons[MessageBox.instance.selected].index);
	}
}
