/*
 * Yes-action of the overwrite question in submitName: it records the target as pendingFile and
 * starts the pending operation, passing the target's linked entry in read-only mode and null
 * otherwise.
 */
package app.filebrowser;

import app.ui.base.Trigger;

class OpenFileAction extends Trigger {

	final FolderDialog owner;
	private final FileEntry target;
	
    OpenFileAction(FolderDialog owner, FileEntry target) {
        this.owner = owner;
        this.target = target;
    }
    
    @Override
    public void act() {
        FileEntry linkedFile = null;
        
        if (owner.options.readOnly)
            linkedFile = target.getLinked();
        
		owner.pendingFile = target;
		owner.pendingOp.start(owner, owner.overwrite, target, linkedFile);
    }

}
