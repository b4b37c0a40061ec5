package app.ui;

import app.graphics.TextItem;
import java.util.ArrayList;

public abstract class DialogLauncher {

	// handle to base window
	BaseWindow app;

	// current document
	TextItem document;
	String defaultText;

	String[] extensions;

	/**
	 * The string is wrapped as a TextItem.
	 */
	public DialogLauncher(BaseWindow app, String document) {
		this(app, new TextItem(document));
	}

	public DialogLauncher(BaseWindow app, TextItem document) {
		this.app = app;
		this.document = document;
	}

	/**
	 * Register file extensions (without preceding '.') to be used
	 * in the save window [or default modes of file opening]
	 */
	public void setExtensions(String... extensions) {
		// "" and "." are skipped and ".txt" becomes "txt"; no valid entries leaves extensions
		// null.
		ArrayList<String> exs = new ArrayList<>();
		String part;
		for(String ex: extensions) {
			if(ex.length() > 0) {
				part = ex;
				if(part.charAt(0) == '.') {
					if(part.length() < 2) continue;
					part = part.substring(1);
				}
				exs.add(part);
			}
		}
		this.extensions = exs.size() == 0? null : exs.toArray(new String[exs.size()]);
	}

	/**
	 * Display open dialog with the save directory as default
	 */
	public void showOpenDialog() {
		this.launch(this.document, true, this.app.saveDirectory, null);
	}

	/**
	 * name is passed as the preferred directory, not as a default file name.
	 */
	public void showOpenDialogFor(String name) {
		this.launch(this.document, true, name, null);
	}

	public void showSaveDialog() {
		this.launch(this.document, false, this.app.saveDirectory, this.defaultText);
	}

	/**
	 * Display save dialog with the given default name
	 */
	public void showSaveDialogFor(String name) {
		// Opens in saveDirectory with name as the default text.
		this.launch(this.document, false, this.app.saveDirectory, name);
	}

	/**
	 * Returns immediately after starting the thread, without waiting for a result.
	 */
	private void launch(final TextItem document, final boolean load,
			final String preferred, final String defaultText) {

		// open the dialog on a separate thread
		new FileDialogThread(this, "evlelix.core.gui.Dialogs:dialog", preferred, defaultText, load, document).start();
	}

	/**
	 * Entry for a successful resolution from file selector
	 */
	public abstract void onResult(String value);

	/**
	 * Optional entry for an unsuccessful resolution from file selector
	 */
	public void onCancel() {}

}
