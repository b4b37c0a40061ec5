package app.filebrowser;

import app.ui.ContainerWidget;
import app.ui.Layer;

class FileChooserList extends FolderDialog {
	final FileChooser owner;

	FileChooserList(FileChooser owner0, ContainerWidget parent, Layer layer, BrowserSettings root) {
		super(parent, layer, root);
		this.owner = owner0;
	}

	@Override
	public void reset() {
		// Resetting the list cancels the whole chooser.
		owner.close();
	}
}
