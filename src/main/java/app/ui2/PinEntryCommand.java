package app.ui2;

import app.ui.CardRecord;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

/** Command for pinning an entry. */
class PinEntryCommand extends LabeledAction {
	final MainScreen2 owner;

	private final Tile row;
	private final CardRecord entry;

	PinEntryCommand(MainScreen2 owner, Drawable icon, Tile box, CardRecord entry) {
		super(icon);
		this.owner = owner;
		this.row = box;
		this.entry = entry;
	}

	@Override
	public void act() {
		// The tile's pinned flag is flipped first, then stored under
		// the entry's rating key.
		row.pinned = !row.pinned;
		// Store the pinned state.
		owner.recentList.setPinned(entry.rating, row.pinned);
		// Update layout.
		owner.requestRepaint();
	}
}
