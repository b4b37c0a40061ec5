/*
 * Tile action that removes an entry's rating from the recent list and then calls refreshEntries,
 * which rereads that list so the tile disappears.
 */
package app.ui2;

import app.ui.CardRecord;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

/** Command for removing an entry. */
class RemoveEntryCommand extends LabeledAction {
	final MainScreen2 owner;

	private final CardRecord entry;

	RemoveEntryCommand(MainScreen2 owner, Drawable icon, CardRecord entry) {
		super(icon);
		this.owner = owner;
		this.entry = entry;
	}

	@Override
	public void act() {
		owner.recentList.remove(entry.rating);
		// Refresh entries.
		owner.refreshEntries();
	}
}
