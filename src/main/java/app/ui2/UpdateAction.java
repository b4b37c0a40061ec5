package app.ui2;

import app.ui.base.Trigger;

/**
 * Trigger that asks the window of owner.owner to quit.
 */
class UpdateAction extends Trigger {
	final ArrangeAction owner;

	UpdateAction(ArrangeAction owner) {
		this.owner = owner;
	}

	@Override
	public void act() {
		owner.owner.host.requestQuit();
	}

}
