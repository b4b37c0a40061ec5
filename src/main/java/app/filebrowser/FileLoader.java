package app.filebrowser;

import java.io.IOException;

/**
 * The work done with the file chosen in a FileChooser. It runs on its own thread once the chooser
 * has closed, and an error it throws is shown then.
 */
public abstract class FileLoader {
	/** The running load, or null; FolderDialog interrupts it when the operation is cancelled. */
	Thread thread;

	public abstract void load(FileEntry file) throws IOException;

	/**
	 * Starts load(file) on a new thread. linked is the copy set aside before the file is
	 * overwritten in read-only mode; the load itself always gets file.
	 */
	void start(FolderDialog dialog, boolean save, FileEntry file, FileEntry linked) {
		thread = new FileLoaderThread(this, dialog, save, file);
		thread.start();
	}
}
