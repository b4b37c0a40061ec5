/*
 * Open and save dialog. create reuses one static instance and sets its title and filters; open and
 * the save variants then point the folder list at a starting entry and show the dialog. When no
 * caller title is in effect, the open or save title is applied and marked as default, so the next
 * call can replace it. The folder list holds the settings, the pending entry and the filters.
 */
package app.filebrowser;

import app.graphics.TextItem;
import app.notify.NotifyException;
import app.text.Messages;
import app.ui.base.Length;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
	Used for opening and saving files in a hierarchical format
	(directories, drives).
 */

public class FileChooser extends FileDialogPanel {
	public static final int MODE_FILES = 0;
	public static final int MODE_FOLDERS = 1;
	public static final int MODE_ANY = 2;
	public static final int MODE_SAVE = 3;
	public static final int MODE_OPEN = 4;
	public static final int MODE_DIRECTORY = 5;
	public static final int SORT_NAME = 6;
	public static final int SORT_SIZE = 7;
	public static final int SORT_DATE = 8;
	public static final int SORT_TYPE = 9;

	static final char[] INVALID_CHARS = {'/', '~', '\\', '*', '?', '%', ':', '|', '"', '<', '>'};
	static FileChooser instance;

	FolderDialog list;
	TextItem saveTitle;
	TextItem openTitle;
	boolean useDefaultTitle = true;

	/**
	 * Later calls keep the first instance and only replace its title and filters; a null title
	 * brings back the default open and save titles.
	 */
	public static FileChooser create(TextItem title, String... types) {
		if(instance == null)
			instance = new FileChooser();
		instance.setTitle(title);
		instance.setFilters(types);
		return instance;
	}

	public static void showError(IOException ex, String defaultMessage) {
		// Picks the message key: a missing file gets a fixed key, a NotifyException supplies its
		// own key, and anything else gets the caller's default.
		if(ex instanceof FileNotFoundException)
			MessageBox.showMessage("core_notify_file_not_exists");
		else if(ex instanceof NotifyException)
			MessageBox.showMessage(((NotifyException) ex).getKey());
		else
			MessageBox.showMessage(defaultMessage);
	}

	public FileChooser() {
		this(null, null);
	}

	public FileChooser(BrowserSettings root) {
		this(root, null);
	}

	public FileChooser(TextItem title) {
		this(null, title);
	}

	public FileChooser(BrowserSettings root, TextItem title) {
		super(Length.ofPoints(10), Length.ofPoints(7), title);

		openTitle = Messages.get("open");
		saveTitle = Messages.get("save");
		list = new FileChooserList(this, this, createPainter(), root);
		// Escape is bound to resetting the folder list.
		escapeAction = new ListRefreshAction(this);
	}

	@Override
	public void setTitle(TextItem t) {
		super.setTitle(t);
		// A null title lets open and save pick their own titles.
		useDefaultTitle = t == null;
	}

	public void open(FileLoader accept) {
		// The flag is set again because setTitle with a non-null title has just cleared it.
		if(title == null || useDefaultTitle) {
			setTitle(openTitle);
			useDefaultTitle = true;
		}
		// Opens at the entry stored in the list, with no proposed name, and passes false where the
		// save paths pass true.
		list.openFolder(list.pendingFile, null, accept, false);
		showDialog();
	}

	public void save(FileLoader accept) {
		saveInternal(null, null, accept);
	}

	public void saveAs(String t, FileLoader accept) {
		saveInternal(null, t, accept);
	}

	public void saveTo(File target, FileLoader accept) {
		// Wraps the file in a LocalFile using the list's settings before opening there.
		saveInternal(new LocalFile(list.options, target), null, accept);
	}

	public void saveEntry(FileEntry target, FileLoader accept) {
		saveInternal(target, null, accept);
	}

	private void saveInternal(FileEntry target, String newName, FileLoader accept) {
		if(title == null || useDefaultTitle) {
			setTitle(saveTitle);
			useDefaultTitle = true;
		}
		// With no target the list's pending entry is used; newName is the proposed file name, and
		// true is passed where open passes false.
		list.openFolder(target == null ? list.pendingFile : target, newName, accept, true);
		showDialog();
	}

	public void setFilters(String... types) {
		// Filters given before the list exists are ignored.
		if(list != null)
			list.addFilters(types);
	}

	public BrowserSettings getBrowserSettings() {
		return list.options;
	}
}
