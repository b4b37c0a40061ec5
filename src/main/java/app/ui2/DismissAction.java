/*
 * Toolbar action that shows the table's overlay, which OkAction hides again; with no table it does
 * nothing.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.TableView;
import app.ui.base.LabeledAction;

class DismissAction extends LabeledAction {
	@SuppressWarnings("unused")
	final CollectionToolbar owner;
	private final TableView selection;

	DismissAction(CollectionToolbar owner, Drawable b, TableView selection) {
		super(b);
		this.owner = owner;
		this.selection = selection;
	}

	@Override
	public void act() {
		if (selection != null)
			selection.showOverlay();
	}
}
