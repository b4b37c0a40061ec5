/*
 * Tile action shown when there are no recent entries; it opens the screen's file chooser with a
 * FileOpenListener that wraps this command.
 */
package app.ui2;

import app.graphics.TextItem;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

/** Command for opening the file choosing dialog. */
class OpenFolderCommand extends LabeledAction {
	final MainScreen2 owner;

	OpenFolderCommand(MainScreen2 owner, TextItem text, Drawable icon) {
		super(text, icon);
		this.owner = owner;
	}

	@Override
	public void act() {
		owner.fileChooser.open(new FileOpenListener(this));
	}
}
