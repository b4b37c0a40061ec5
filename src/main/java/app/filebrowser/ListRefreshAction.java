/*
 * Escape trigger of a FileChooser that resets its folder list.
 */
package app.filebrowser;

import app.ui.base.Trigger;

class ListRefreshAction extends Trigger {
	final FileChooser owner;

	ListRefreshAction(FileChooser owner) {
		this.owner = owner;
	}

	@Override
	public void act() {
		owner.list.resetDialog();
	}
}
