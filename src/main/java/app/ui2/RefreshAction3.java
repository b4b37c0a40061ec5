/*
 * Trigger that closes its InfoPanel; InfoPanel uses it as its overlay action.
 */
package app.ui2;

import app.ui.base.Trigger;

class RefreshAction3 extends Trigger {
	final InfoPanel owner;

	RefreshAction3(InfoPanel owner) {
		this.owner = owner;
	}

	@Override
	public void act() {
		owner.close();
	}

}
