package app.filebrowser;

import app.ui.base.Trigger;

/**
 * Makes a folder named by the name field in the current folder and opens it.
 */
class CreateFolderAction extends Trigger {
	final FolderDialog owner;

	CreateFolderAction(FolderDialog owner) {
		this.owner = owner;
	}

	@Override
	public void act() {
		owner.makeDirectory(owner.nameInput.getText());
	}
}
