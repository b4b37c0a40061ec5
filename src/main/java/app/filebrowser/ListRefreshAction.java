package app.filebrowser;

import app.ui.base.Trigger;

class ListRefreshAction extends Trigger {
	final FileChooser owner;

	ListRefreshAction(FileChooser owner0) {
		this.owner = owner0;
	}

	@Override
	public void act() {
		// Escape resets the list rather than closing the chooser directly.
		owner.list.resetDialog();
	}
}
