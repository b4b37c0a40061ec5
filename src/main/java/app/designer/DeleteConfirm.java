package app.designer;

import app.data.ErrorReport;
import app.ui.base.Trigger;

class DeleteConfirm extends Trigger {
	final DeleteButton button;
	private final DesignerView host;

	DeleteConfirm(DeleteButton button, DesignerView host) {
		super();
		this.button = button;
		this.host = host;
	}

	/**
	 * Removes the form from its parent, then clears the host's mode with null before refreshCanvas.
	 * Needs the dialog's structure still set.
	 */
	public void act() {
		button.dialog.structure.parentUnit.structures.remove(button.dialog.structure);
		// the errors of the deleted form go with it
		host.layoutErrors.removeIf(e -> ((ErrorReport) e).line == button.dialog.structure.id
				|| button.dialog.structure.hasId(((ErrorReport) e).line));
		host.defaultMode.applyItems(host.layoutErrors);
		host.setMode(null);
		host.refreshCanvas();
	}
}
