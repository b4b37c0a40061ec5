/*
 * Background thread that loads a language and refreshes the host's panels. Afterwards it clears
 * the owner's syncThread, under a lock on that owner, only if it still refers to this thread, so a
 * newer load is kept.
 */
package app.ui2;

class LoadThread extends Thread {
	final ApplyAction2 owner;
	private final String name;

	LoadThread(ApplyAction2 owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	@Override
	public void run() {
		SettingsDialog.loadLanguage(name, null);
		this.owner.owner.host.refreshPanels();
		synchronized (this.owner.owner) {
			if (this.owner.owner.syncThread == this) {
				this.owner.owner.syncThread = null;
			}
		}
	}

}
