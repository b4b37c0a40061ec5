/*
 * Toolbar action that opens the owner's popup list with its command items, anchored at the owner's
 * filter button.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class ApplyAction3 extends LabeledAction {
	final CollectionToolbar owner;

	ApplyAction3(CollectionToolbar owner, Drawable b) {
		super(b);
		this.owner = owner;
	}

	@Override
	public void act() {
		owner.popupList.showForElement(owner.filterButton, owner.commandItems);
	}

}
