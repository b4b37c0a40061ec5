/*
 * Labeled action whose act calls update on its SettingsDialog owner.
 */
package app.ui2;

import app.ui.base.LabeledAction;

class ReloadAction extends LabeledAction {
	final SettingsDialog owner;

	ReloadAction(SettingsDialog owner, String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public void act() {
		owner.update();
	}

}
