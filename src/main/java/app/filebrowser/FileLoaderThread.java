package app.filebrowser;

import java.io.IOException;

class FileLoaderThread extends Thread {
	final FileLoader owner;
	final FolderDialog dialog;
	final boolean save;
	final FileEntry file;

	FileLoaderThread(FileLoader owner0, FolderDialog dialog0, boolean save0, FileEntry file0) {
		this.owner = owner0;
		this.dialog = dialog0;
		this.save = save0;
		this.file = file0;
		setName("c.forest.oak");
	}

	@Override
	public void run() {
		try {
			owner.load(file);
			synchronized(dialog.getLock()) {
				owner.thread = null;
			}
			// Done: the pending operation is dropped and the chooser closes.
			dialog.resetDialog();
		} catch(IOException ex) {
			synchronized(dialog.getLock()) {
				owner.thread = null;
			}
			FileChooser.showError(ex, save ? "core_notify_couldnt_save" : "core_notify_couldnt_open");
		}
	}
}
