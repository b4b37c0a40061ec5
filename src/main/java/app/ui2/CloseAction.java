/*
 * Labeled action whose act calls update on the InfoPanel that created it.
 */
package app.ui2;

import app.ui.base.LabeledAction;

class CloseAction extends LabeledAction {
	final InfoPanel owner;

	CloseAction(InfoPanel owner, String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public void act() {
		owner.update();
	}

}
