/*
 * Toolbar action that hands the current collection to each view button and then opens the toolbar
 * menu at the menu button.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class ApplyAllAction extends LabeledAction {
	final CollectionToolbar owner;

	ApplyAllAction(CollectionToolbar owner, Drawable b) {
		super(b);
		this.owner = owner;
	}

	@Override
	public void act() {
		// With no collection loaded, the click does nothing at all.
		if (owner.collection != null) {
			for (SelectionItem select : owner.viewButtons) {
				select.select(owner.collection);
			}
			owner.popupList.showForElement(owner.menuButton, owner.toolbarItems);
		}
	}

}
