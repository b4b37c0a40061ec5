/*
 * Shows an AWT file dialog on its own thread and reports the choice back to a DialogLauncher. It
 * calls onCancel when no file was picked, otherwise onResult with the directory and file joined by
 * a slash. The chosen directory becomes the app's save directory.
 */
package app.ui;

import app.graphics.TextItem;
import java.awt.FileDialog;
import java.io.File;

class FileDialogThread extends Thread {
	final DialogLauncher owner;
	private final String directory;
	private final boolean loadMode;
	private final String fileName;
	private final TextItem titleSource;

	FileDialogThread(final DialogLauncher owner, final String purpose, final String directory, final String fileName,
			final boolean loadMode, final TextItem titleSource) {
		super(purpose);
		this.owner = owner;
		this.directory = directory;
		this.fileName = fileName;
		this.loadMode = loadMode;
		this.titleSource = titleSource;
	}

	@Override
	public void run() {
		final var dialog = new FileDialog(owner.app.frame);
		if (directory != null)
			dialog.setDirectory(directory);
		if (fileName != null)
			dialog.setFile(fileName);
		dialog.setMode(loadMode ? FileDialog.LOAD : FileDialog.SAVE);
		dialog.setTitle(titleSource.getText());
		if (owner.app.icons != null)
			dialog.setIconImages(owner.app.icons);
		// A FileDialog is modal, so setVisible returns only after the user closes it, and the
		// choice is read afterwards.
		dialog.setVisible(true);
		var selectedFile = dialog.getFile();
		final var selectedDir = dialog.getDirectory();
		if (selectedFile == null)
			owner.onCancel();
		else {
			String path;
			if (selectedDir == null)
				path = "";
			else {
				owner.app.saveDirectory = selectedDir;
				path = selectedDir + "/";
			}
			// Without an extension: pick an existing file with a known one, or append the default
			if (owner.extensions == null || selectedFile.indexOf('.') >= 0)
				;
			else if (loadMode) {
				for (final var ext : owner.extensions)
					if (new File(path + selectedFile + "." + ext).exists()) {
						selectedFile = selectedFile + "." + ext;
						break;
					}
			} else
				selectedFile = selectedFile + "." + owner.extensions[0];
			// Only a loaded file that exists becomes the default text. For example, "notes" with
			// extensions {txt} becomes "notes.txt" when that file exists and otherwise stays
			// "notes".
			if (loadMode && new File(path + selectedFile).exists())
				owner.defaultText = selectedFile;
			owner.onResult(path + selectedFile);
		}
	}
}
