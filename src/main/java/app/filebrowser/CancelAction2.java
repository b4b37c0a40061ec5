/*
 * Labeled button action that records a trace entry for the owning dialog, then stops pending work
 * and resets it through resetDialog.
 */
package app.filebrowser;

import app.ui.base.LabeledAction;

class CancelAction2 extends LabeledAction {

	final FolderDialog owner;
	
    CancelAction2(FolderDialog owner, String mark) {
        super(mark);
        this.owner = owner;
    }
    
    @Override
    public void act() {
		owner.tracer.trace(owner.host.getTracerTag(), FolderDialog.profileTag);
		owner.resetDialog();
    }

}
