/*
 * Overlay trigger that closes its ColorPopup by calling update, which pops the panel.
 */
package app.ui;

import app.ui.base.Trigger;

class ColorPopupAction extends Trigger {

	final ColorPopup owner;

	ColorPopupAction(ColorPopup owner) {
		this.owner = owner;
	}

	@Override
	public void act() {
		this.owner.update();
	}

}
