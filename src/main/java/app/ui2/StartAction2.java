/*
 * Toolbar action that freezes the collection's context and refreshes the collection's status.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class StartAction2 extends LabeledAction {
	final CollectionToolbar owner;

	StartAction2(CollectionToolbar owner, String s, Drawable b) {
		super(s, b);
		this.owner = owner;
	}

	@Override
	public void act() {
		// The guard repeats isEnabled, so a second call while frozen changes nothing.
		if (owner.collection != null &&!owner.collection.getContext().isFrozen()) {
			owner.collection.getContext().setFrozen(true);
			owner.collection.updateStatus();
		}
	}

	@Override
	public boolean isEnabled() {
		return owner.collection != null && !owner.collection.getContext().isFrozen();
	}

}
