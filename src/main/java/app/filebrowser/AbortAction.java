/*
 * Button action that runs the owning progress dialog's cancel trigger, and does nothing if no
 * trigger has been set.
 */
package app.filebrowser;

import app.ui.base.LabeledAction;

class AbortAction extends LabeledAction {
	final ProgressDialog owner;

	AbortAction(ProgressDialog owner, String name) {
		super(name);
		this.owner = owner;
	}

	@Override
	public void act() {
		if(owner.cancelAction != null)
			owner.cancelAction.act();
	}
}
