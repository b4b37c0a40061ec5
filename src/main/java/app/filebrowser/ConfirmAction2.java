package app.filebrowser;

import app.ui.base.LabeledAction;

/**
 * Like ConfirmAction, but an empty name field takes the entry selected in the list.
 */
class ConfirmAction2 extends LabeledAction {
	final FolderDialog owner;

	ConfirmAction2(FolderDialog owner, String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public void act() {
		String name = owner.nameInput.getText();
		if(name.trim().length() == 0 && owner.tracer.selected != null)
			name = owner.tracer.selected.name;
		owner.submitName(name);
	}
}
