/*
 * Opens the ActionBar's command list as a popup for the menu button, but only when both a session
 * and a record are selected.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class MenuCommand extends LabeledAction {

	final ActionBar owner;

	MenuCommand(ActionBar actionBar, Drawable icon) {
		super(icon);
		owner = actionBar;
	}

	@Override
	public void act() {
		if (owner.selection != null && owner.currentItem != null) {
			owner.popupList.showForElement(owner.menuButton, owner.commands);
		}

	}

}
