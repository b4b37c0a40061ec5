package app.filebrowser;

import app.ui.base.LayoutPass;
import app.ui.base.Task;

class CancelPendingAction extends Task {

	final FolderDialog owner3;
	
    CancelPendingAction(FolderDialog owner, LayoutPass pass) {
        super(pass);
        this.owner3 = owner;
    }
    
    /**
     * Unlike cancelPending, this always drops pendingOp, but it leaves pendingOp.thread set after
     * interrupting it.
     */
    @Override
    public void run() {
        synchronized (owner3.getLock()) {
            if (owner3.worker != null) {
                owner3.worker.interrupt();
                owner3.worker = null;
            }
            
            if ((owner3.pendingOp != null) && (owner3.pendingOp.thread != null))
                owner3.pendingOp.thread.interrupt();

            owner3.pendingOp = null;
        }
    }
    
    @Override
    public int step() {
        return 0;
    }

}
