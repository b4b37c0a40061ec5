/*
 * Toolbar action that hides the table overlay shown by DismissAction; with no table it does
 * nothing.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.TableView;
import app.ui.base.LabeledAction;

class OkAction extends LabeledAction {
	@SuppressWarnings("unused")
	final CollectionToolbar owner;
	private final TableView callback;

	OkAction(CollectionToolbar owner, Drawable label, TableView callback) {
		super(label);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void act() {
		if (callback != null)
			callback.hideOverlay();
	}

}
