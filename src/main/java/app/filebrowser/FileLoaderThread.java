package app.filebrowser;

import java.io.IOException;

class FileLoaderThread extends Thread {
	final FileLoader owner;
	final FolderDialog dialog;
	final boolean save;
	final FileEntry file;

	FileLoaderThread(FileLoader owner, FolderDialog dialog, boolean save, FileEntry file) {
		this.owner = owner;
		this.dialog = dialog;
		this.save = save;
		this.file = file;
		setName("c.forest.oak");
	}

	@Override
	public void run() {
		synchronized(dialog.getLock()) {
			owner.thread = null;
		}
		// The pending operation is dropped and the chooser closes before the load, so a message
		// the load shows is not closed with it.
		dialog.resetDialog();
		try {
			owner.load(file);
		} catch(IOException ex) {
			FileChooser.showError(ex, save ? "core_notify_couldnt_save" : "core_notify_couldnt_open");
		}
	}
}
