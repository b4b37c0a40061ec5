/*
 * Trigger that calls update on its AboutDialog owner when fired.
 */
package app.ui2;

import app.ui.base.Trigger;

class BackAction extends Trigger {
	final AboutDialog owner;

	BackAction(AboutDialog owner) {
		this.owner = owner;
	}

	@Override
	public void act() {
		owner.update();
	}

}
