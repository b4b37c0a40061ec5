package app.filebrowser;

import app.ui.base.LabeledAction;

/**
 * Chooses the name in the name field: a folder is opened, a file is loaded or saved.
 */
class ConfirmAction extends LabeledAction {
	final FolderDialog owner;

	ConfirmAction(FolderDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void act() {
		owner.submitName(owner.nameInput.getText());
	}
}
