/*
 * When a form is loaded in the dialog, asks a yes/no delete question. Yes runs DeleteConfirm with
 * the host view, and no does nothing.
 */
package app.designer;

import app.filebrowser.MessageBox;
import app.ui.Drawable;
import app.ui.base.LabeledAction;
import app.ui.base.NoOpAction;

class DeleteButton extends LabeledAction {
	final StructureDialog dialog;
	private final DesignerView host;

	DeleteButton(StructureDialog dialog, Drawable image, DesignerView host) {
		super(image);
		this.dialog = dialog;
		this.host = host;
	}

	public void act() {
		if (dialog.structure != null) {
			MessageBox.showYesNo("ask_delete_sure", new DeleteConfirm(this, host), new NoOpAction());
		}
	}
}
