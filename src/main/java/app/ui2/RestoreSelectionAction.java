package app.ui2;

import app.ui.Drawable;
import app.ui.TableView;
import app.ui.base.LabeledAction;
import app.ui.base.NoOpAction;
import app.filebrowser.MessageBox;

class RestoreSelectionAction extends LabeledAction {
	final CollectionToolbar owner;
	private final TableView selection;

	RestoreSelectionAction(CollectionToolbar owner, String s, Drawable b,
			TableView selection) {
		super(s, b);
		this.owner = owner;
		this.selection = selection;
	}

	@Override
	public void act() {
		if (owner.collection != null) {
			MessageBox.showYesNo("ask_restore_selection_sure",
					new RestoreSelectionConfirm(this, selection),
					new NoOpAction());
		}
	}

	/**
	 * Enabled only while a collection exists and its context is held, the view that lists the
	 * deleted records.
	 */
	@Override
	public boolean isEnabled() {
		return owner.collection != null && owner.collection.getContext().isFrozen();
	}

}
