/*
 * Turns keyboard input on the table view into selection moves, incremental prefix search, calls to
 * the model's row hooks, and column header and sort actions. When the overlay is extended or the
 * active row accepts a key, input goes to that active row first and the selection is scrolled into
 * view if the overlay lies outside the visible bounds. Other command codes move the selection
 * through grid.selectCell. Codes whose high byte is 1024 or 1792 address a column through their
 * low byte. Deactivation notifies the listener and clears the active row and overlay state.
 */
package app.ui;

import app.graphics.Point2;
import app.text.AppSettings;

/**
 * Keyboard input on the table view: navigation, quick search, shortcuts.
 */
class GridKeyHandler extends InputController {
	final TableView grid;

	GridKeyHandler(TableView grid) {
		super(grid, false);
		this.grid = grid;
	}

	@Override
	public void setActive(boolean active) {
		// The listener is notified only when a row was active, and it is notified before that row
		// is cleared.
		if (!active) {
			if (grid.activeRow != null && grid.listener != null)
				grid.listener.act();
			grid.activeRow = null;
			grid.overlaySlot.extendSelection = false;
			repeatable = false;
		}
		super.setActive(active);
		// On deactivation activeRow was just set to null, so onShown can only run when activating
		// with an inactive row.
		if (grid.activeRow != null && !grid.activeRow.active)
			owner.onShown(active);
	}

	@Override
	public void typeChar(char text) {
		if (grid.model == null)
			return;
		if (grid.overlaySlot.extendSelection) {
			if (!grid.overlaySlot.isInsideBounds())
				grid.scrollToSelection();
			if (grid.activeRow != null)
				grid.activeRow.typeChar(owner, text);
			return;
		}
		// A space never starts or extends the prefix search, though it does reach the active row
		// while the overlay is extended.
		if (text == ' ')
			return;

		long time = System.currentTimeMillis();
		// A character within 2000 ms of the previous one extends filterText, and a longer pause
		// starts over. For example, 'a' at 0 ms and 'b' at 1500 ms give "ab", then 'c' at 4000 ms
		// gives "c".
		grid.filterText = grid.lastEventTime + 2000 < time ? Character.toString(text)
				: grid.filterText + Character.toString(text);
		grid.lastEventTime = time;
		grid.selectByPrefix(grid.filterText);
	}

	@Override
	public void handleCommand(int code, boolean compact, boolean shift, boolean alt) {
		if (grid.model == null)
			return;
		// The active row gets the first chance at each key, and a key it consumes skips every grid
		// action below.
		if (grid.activeRow != null && grid.activeRow.consumesKey(owner, code, compact, shift, alt)) {
			if (!grid.overlaySlot.isInsideBounds())
				grid.scrollToSelection();
			grid.activeRow.handleEvent(grid, code, compact, shift, alt);
			return;
		}

		switch (code) {
			case 777:
				grid.selectCell(grid.selectedColumn, 0, compact, false);
				break;
			case 778:
				grid.selectCell(grid.selectedColumn, grid.model.getRowCount() - 1, compact, false);
				break;
			// The target offset is the current row's offset minus the visible row area, which is
			// the height less topBound and bottomOffset, plus one cell and 8 px. With cells of 20
			// px, row 50 at offset 1000, height 400, topBound 30 and bottomOffset 10, the offset
			// is 668, which gives row 33. rowAtOffset clamps the result to a valid row.
			case 66311:
				// one page up
				grid.selectCell(grid.selectedColumn, grid.model.rowAtOffset(grid.theme,
							grid.model.getPixelOffset(grid.theme, grid.selectedRow) -
							grid.getHeight() + grid.scrollState.topBound +
							grid.scrollState.bottomOffset + grid.model.getCellWidth(grid.theme, grid.selectedRow) + 8),
						compact, false);
				break;
			// With the same numbers, 1000 + 400 - 30 - 10 - 8 = 1352, which gives row 67.
			case 66312:
				// one page down
				grid.selectCell(grid.selectedColumn, grid.model.rowAtOffset(grid.theme,
							grid.model.getPixelOffset(grid.theme, grid.selectedRow) + grid.getHeight() -
							grid.scrollState.topBound - grid.scrollState.bottomOffset - 8),
						compact, false);
				break;
			case 66309:
				grid.selectCell(grid.selectedColumn, grid.selectedRow - 1, compact, false);
				break;
			case 66310:
				grid.selectCell(grid.selectedColumn, grid.selectedRow + 1, compact, false);
				break;
			// The step direction flips with isAutoLayout and flips again when compact is set.
			// Unlike the vertical moves, it passes false instead of compact as the third argument.
			case 66050:
				grid.selectCell(grid.selectedColumn + (AppSettings.isAutoLayout() ? 1 : -1)
						* (compact ? -1 : 1), grid.selectedRow, false, false);
				break;
			case 66305:
				grid.selectCell(0, grid.selectedRow, true, false);
				break;
			case 66306:
				grid.selectCell(grid.model.getColumnCount() - 1, grid.selectedRow, true, false);
				break;
			case 66308:
				// This case and the next one step in opposite directions, and isAutoLayout swaps
				// which direction each one takes.
				grid.selectCell(grid.selectedColumn + (AppSettings.isAutoLayout() ? 1 : -1),
						grid.selectedRow, true, false);
				break;
			case 66307:
				grid.selectCell(grid.selectedColumn + (AppSettings.isAutoLayout() ? -1 : 1),
						grid.selectedRow, true, false);
				break;

			case 65794:
				grid.model.onItemAdded(grid.selectedRow);
				break;
			case 66049:
				grid.model.onItemRemoved(grid.selectedRow);
				break;
			case 65795:
				// clear incremental search
				grid.filterText = "";
				grid.lastEventTime = 0;
				break;
			case 65793:
				if (shift) {
					if (grid.overlaySlot.extendSelection)
						grid.hideOverlay();
					else
						grid.updateOverlay(false);
					break;
				}
				if (grid.overlaySlot.extendSelection)
					grid.selectCell(grid.selectedColumn, grid.selectedRow + 1, false, false);
				else
					grid.model.onItemHidden(grid.selectedRow);
				break;
		}

		if ((code & 0xff00) == 1024) {
			// column header action for the column given in the low byte
			int i = (code & 0xff) - 1;
			// The low byte is 1-based: code 1027 (0x0403) addresses column 2, and a low byte of 0
			// or past the last column is ignored. The hover point is the column's horizontal
			// midpoint at y = 0.
			if (i >= 0 && i < grid.model.columns.length) {
				int x1 = grid.columnOffset(i - 1), x2 = grid.columnOffset(i);
				grid.model.columns[i].handleHover(grid.model, x1, x2, grid.scrollState.topBound, new Point2((x1 + x2) / 2, 0));
			}
		}

		// sort by the column given in the low byte
		if ((code & 0xff00) == 1792 && shift) {
			// Code 0x0701 sorts by column 0, but only while shift is held.
			int i = (code & 0xff) - 1;
			if (i >= 0 && i < grid.model.columns.length)
				grid.sortByColumn(grid.model.columns[i]);
		}
	}
}
