package app.filebrowser;

import app.ui.base.LabeledAction;

/**
 * Chooses the name in the name field: a folder is opened, a file is loaded or saved.
 */
class ConfirmAction extends LabeledAction {
	final FolderDialog owner;

	ConfirmAction(FolderDialog owner0, String label) {
		super(label);
		this.owner = owner0;
	}

	@Override
	public void act() {
		owner.submitName(owner.nameInput.getText());
	}
}
