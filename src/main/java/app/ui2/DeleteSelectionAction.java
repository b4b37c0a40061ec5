/*
 * Toolbar action that, with a collection loaded, asks for confirmation before deleting the table
 * selection.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.TableView;
import app.ui.base.LabeledAction;
import app.ui.base.NoOpAction;
import app.filebrowser.MessageBox;

class DeleteSelectionAction extends LabeledAction {
	final CollectionToolbar owner;
	private final TableView selection;

	DeleteSelectionAction(CollectionToolbar owner, String s, Drawable b,
			TableView selection) {
		super(s, b);
		this.owner = owner;
		this.selection = selection;
	}

	@Override
	public void act() {
		if (owner.collection != null) {
			// Yes runs DeleteSelectionConfirm on the same table; no runs an action that does
			// nothing.
			MessageBox.showYesNo("ask_delete_selection_sure",
					new DeleteSelectionConfirm(this, selection),
					new NoOpAction());
		}
	}

}
