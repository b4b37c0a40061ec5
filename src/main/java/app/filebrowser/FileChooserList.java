/*
 * Folder list of a FileChooser; resetting it closes the chooser.
 */
package app.filebrowser;

import app.ui.ContainerWidget;
import app.ui.Layer;

class FileChooserList extends FolderDialog {
	final FileChooser owner;

	FileChooserList(FileChooser owner, ContainerWidget parent, Layer layer, BrowserSettings root) {
		super(parent, layer, root);
		this.owner = owner;
	}

	@Override
	public void reset() {
		owner.close();
	}
}
