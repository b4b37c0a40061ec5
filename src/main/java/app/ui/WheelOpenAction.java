/*
 * Toggles the shared ColorWheel: it hides the wheel if it is showing, else opens it with the panel
 * as both anchor and selector.
 */
package app.ui;

import app.ui.base.Trigger;

class WheelOpenAction extends Trigger {

	final ColorPickerPanel owner;

	WheelOpenAction(ColorPickerPanel owner) {
		this.owner = owner;
	}

	@Override
	public void act() {
		// toggle color wheel
		if(ColorWheel.instance != null && ColorWheel.instance.isShowing())
			ColorWheel.instance.detachDialog();
		else
			ColorWheel.show(this.owner, owner);
	}

}
