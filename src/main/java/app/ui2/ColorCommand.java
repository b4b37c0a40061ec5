/*
 * Provides the color segments in the ActionBar menu. Choosing segment N changes the current
 * record's index to N through the sheet session, recorded with a "command_coloring" CommandCell.
 */
package app.ui2;

import app.list.ui.cell.CommandCell;

class ColorCommand extends SegmentedBar {
	final ActionBar owner;

	ColorCommand(ActionBar actionBar) {
		owner = actionBar;
	}

	@Override
	public void onSegmentSelected(int index, boolean selected) {
		// Selecting a segment does nothing unless both a session and a record are selected.
		if (owner.selection != null && owner.currentItem != null) {
			CommandCell commandCell = new CommandCell(owner.theme, "command_coloring", this.owner.currentItem.getTable(), 0, index);
			owner.selection.changeIndex(this.owner.currentItem, index, commandCell);
		}
	}

	@Override
	public boolean isSelectable() {
		// Records that are absent or deleted cannot be recolored.
		return owner.currentItem == null ? false : !owner.currentItem.isDeleted();
	}
}
