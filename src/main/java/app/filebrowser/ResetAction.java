/*
 * Cancel action of the overwrite question; stops pending work and resets the dialog.
 */
package app.filebrowser;

import app.ui.base.Trigger;

class ResetAction extends Trigger {

	final FolderDialog owner;

    ResetAction(FolderDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public void act() {
		owner.resetDialog();
    }

}
