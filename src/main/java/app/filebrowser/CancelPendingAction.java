/*
 * Layout-pass task that, when run, interrupts the dialog's worker thread and its pending
 * operation's thread under the dialog lock, then drops the pending operation.
 */
package app.filebrowser;

import app.ui.base.LayoutPass;
import app.ui.base.Task;

class CancelPendingAction extends Task {

	final FolderDialog dialog;
	
    CancelPendingAction(FolderDialog owner, LayoutPass pass) {
        super(pass);
        this.dialog = owner;
    }
    
    @Override
    public void run() {
        synchronized (dialog.getLock()) {
            if (dialog.worker != null) {
                dialog.worker.interrupt();
                dialog.worker = null;
            }
            
            if ((dialog.pendingOp != null) && (dialog.pendingOp.thread != null))
                dialog.pendingOp.thread.interrupt();

            // Only the operation reference is cleared here; its thread field keeps pointing at the
            // interrupted thread.
            dialog.pendingOp = null;
        }
    }
    
    @Override
    public int step() {
        return 0;
    }

}
