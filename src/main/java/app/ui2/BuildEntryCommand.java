package app.ui2;

import app.ui.CardRecord;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

/** Command for starting a document build. */
class BuildEntryCommand extends LabeledAction {
	final MainScreen2 owner;

	private final CardRecord entry;

	BuildEntryCommand(MainScreen2 owner, Drawable icon, CardRecord entry) {
		super(icon);
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void act() {
		owner.openPath(entry.rating);
	}
}
