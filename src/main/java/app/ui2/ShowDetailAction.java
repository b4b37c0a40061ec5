/*
 * Toolbar action that opens the history dialog on the collection context's page loader for the
 * target view; without a collection it does nothing.
 */
package app.ui2;

import app.history.view.HistoryDialog;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class ShowDetailAction extends LabeledAction {
	final CollectionToolbar owner;
	private final HostView target;

	ShowDetailAction(CollectionToolbar owner, Drawable b, HostView target) {
		super(b);
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void act() {
		if (owner.collection != null) {
			HistoryDialog.show(owner.collection.getContext().getPageLoader(), target);
		}
	}

}
