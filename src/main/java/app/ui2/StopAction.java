/*
 * Counterpart of StartAction2: unfreezes the collection's context and refreshes the collection's
 * status.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class StopAction extends LabeledAction {
	final CollectionToolbar owner;

	StopAction(CollectionToolbar owner, String s, Drawable b) {
		super(s, b);
		this.owner = owner;
	}

	@Override
	public void act() {
		// Runs only while frozen, matching isEnabled, so an unfrozen context is left alone.
		if (owner.collection != null && owner.collection.getContext().isFrozen()) {
			owner.collection.getContext().setFrozen(false);
			owner.collection.updateStatus();
		}
	}

	@Override
	public boolean isEnabled() {
		return owner.collection != null && owner.collection.getContext().isFrozen();
	}

}
