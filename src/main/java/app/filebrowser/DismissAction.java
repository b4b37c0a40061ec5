/*
 * Trigger used as the progress dialog's escape action; it runs the cancel trigger when one is set.
 */
package app.filebrowser;

import app.ui.base.Trigger;

class DismissAction extends Trigger {
	final ProgressDialog owner;

	DismissAction(ProgressDialog owner) {
		this.owner = owner;
	}

	@Override
	public void act() {
		if(owner.cancelAction != null)
			owner.cancelAction.act();
	}
}
