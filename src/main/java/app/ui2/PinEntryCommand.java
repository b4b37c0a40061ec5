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
		// The tile's dirty flag doubles as pinned state. It is flipped first, then stored under
		// the entry's rating key.
		row.dirty = !row.dirty;
		// Store the pinned state.
		owner.recentList.setPinned(entry.rating, row.dirty);
		// Update layout.
		owner.requestRepaint();
	}
}
