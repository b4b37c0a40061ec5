/*
 * Background thread that lists an entry's children and hands them to the folder dialog's list.
 * Creating one interrupts the previous loader and starts the new thread at once.
 */
package app.filebrowser;

import java.util.List;

class ListLoader extends Thread {
	FolderDialog owner;
	FileEntry entry;

	ListLoader(FolderDialog owner, FileEntry entry) {
		this.owner = owner;
		this.entry = entry;
		// Interrupting lets a running LocalFile listing stop early, and the stale loader's result
		// is discarded at publish time anyway.
		if(owner.worker != null)
			owner.worker.interrupt();
		synchronized(owner.getLock()) {
			owner.worker = this;
		}
		setName("c.forest.ash");
		start();
	}

	@Override
	public void run() {
		List rc = entry.listChildren();

		synchronized(owner.getLock()) {
			// only the latest loader publishes its result
			if(owner.worker == this) {
				owner.tracer.clear();
				if(owner.tracer.getSorting() == 0)
					owner.tracer.setSorting(1);
				owner.tracer.setItems(rc);
				owner.worker = null;
			}
		}
	}
}
