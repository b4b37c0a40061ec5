/*
 * Interprets pointer input on the table as a small state machine. onPress resets state and calls
 * classifyHit, which records whether the point lies on a header border (resize), on a header cell,
 * or in the row area, along with its column, row and drag offset. The drag, click and double-click
 * handlers then act on that recorded state. While the overlay is extended, row presses become
 * drags forwarded to the active row with the overlay slot geometry. onRelease, onClick, onCancel
 * and onMenuRequest return the state to idle.
 */
package app.ui;

import app.graphics.Point2;
import app.text.AppSettings;

/**
 * Pointer input on the table: cell selection, dragging, column resizing.
 */
class GridPointerHandler extends InputHandler {
	/// No input in progress.
	static final int STATE_IDLE = 0;

	/// User is dragging a column border to change column width.
	static final int STATE_RESIZE = 1;

	/// User is clicking the column header.
	static final int STATE_PRESS_CELL = 2;

	/// User pressed on a row.
	static final int STATE_SELECT_ROW = STATE_PRESS_CELL + 1;

	/// User is extending the row selection by dragging.
	static final int STATE_SCROLL = STATE_PRESS_CELL + 2;

	/// User is moving the selection.
	static final int STATE_DRAG = STATE_PRESS_CELL + 3;

	/**
	 * classifyHit fills these fields, and onPress resets column and row to -1 first.
	 */
	int state, column, row;
	int dragOffset;

	final TableView grid;

	public GridPointerHandler(TableView grid) {
		super(grid);
		this.grid = grid;
	}

	/**
	 * Walks the columns in order, carrying the previous border in boundary. A header point within
	 * AppSettings.scaled(0.3) px of a border counts as a resize, and that test runs before the
	 * inside-column test. The row-area check after the loop applies only below topBound, so it
	 * never overrides a header result.
	 */
	void classifyHit(Point2 point) {
		state = STATE_IDLE;
		int threshold = AppSettings.scaled(0.3);
		int boundary = grid.columnOffset(-1);
		for (int i = 0; i < grid.model.columns.length; i++) {
			int current = grid.columnOffset(i), x = (int) point.x;
			if (point.y < grid.scrollState.topBound && current - threshold < x && x < current + threshold) {
				// user is probably trying to drag a column border to change the
				// column width. Note column index of the column to the left of
				// the border.
				state = STATE_RESIZE;
				column = i;
				// Stores width minus x, so that onDrag can set width to dragOffset + new x. Width
				// 120 pressed at x = 200 and dragged to 215 becomes 135.
				dragOffset = grid.model.getColumnWidth(i) - x;
				break;
			}

			// Testing both orders accepts x between the two borders whichever one is larger.
			if ((boundary >= x && x >= current) || (boundary <= x && x <= current)) {
				// Note column index and pressed state.
				column = i;
				if (point.y < grid.scrollState.topBound)
					state = STATE_PRESS_CELL;
				break;
			}
			boundary = current;
		}

		if (grid.scrollState.topBound <= point.y && point.y < grid.getHeight() - grid.scrollState.bottomOffset) {
			// Removing offsetY and topBound gives a content offset, and rowAtOffset clamps it to a
			// valid row, or 0 for an empty model.
			row = grid.model.rowAtOffset(grid.theme, (int) point.y - grid.scrollState.offsetY - grid.scrollState.topBound);
			state = STATE_SELECT_ROW;
		}
	}

	@Override
	public void onPress(Point2 point) {
		// set default state (nothing selected)
		state = STATE_IDLE;
		row = column = -1;
		dragOffset = 0;

		if (grid.model == null)
			return;
		classifyHit(point);

		// With an extended overlay, only a row press survives, and it becomes STATE_DRAG; any
		// other press is dropped.
		if (grid.overlaySlot.extendSelection) {
			if (state == STATE_SELECT_ROW) {
				// initiate drag
				if (grid.activeRow != null)
					grid.activeRow.pressAt(grid, point, grid.overlaySlot.originX, grid.overlaySlot.originY, grid.overlaySlot.slotWidth, grid.overlaySlot.slotHeight);
				state = STATE_DRAG;
			} else
				state = STATE_IDLE;
		}
	}

	@Override
	public void onDrag(Point2 point, Point2 offset) {
		if (grid.model == null) {
			state = STATE_IDLE;
			return;
		}
		if (state == STATE_RESIZE)
			grid.model.setColumnWidth(column, dragOffset + (int) point.x);

		// drag-select rows
		if ((state == STATE_IDLE || state == STATE_SELECT_ROW || state == STATE_SCROLL) && (column < 0 || isShiftDown())) {
			// Drag-selection needs no hit column or shift held. The first qualifying move passes
			// false to selectCell, then switches to STATE_SCROLL so that later moves pass true.
			row = grid.model.rowAtOffset(grid.theme, (int) point.y - grid.scrollState.offsetY - grid.scrollState.topBound);
			if (row >= 0 && row < grid.model.getRowCount()) {
				// select up to the row under pointer
				grid.selectCell(grid.selectedColumn, row, state == STATE_SCROLL, false);
				state = STATE_SCROLL;
			}
		}

		if (state == STATE_DRAG && grid.activeRow != null)
			grid.activeRow.dragAt(grid, point, grid.overlaySlot.originX, grid.overlaySlot.originY, grid.overlaySlot.slotWidth, grid.overlaySlot.slotHeight);
	}

	@Override
	public void onRelease(Point2 point) {
		if (state == STATE_DRAG && grid.activeRow != null)
			grid.activeRow.releaseAt(grid, point, grid.overlaySlot.originX, grid.overlaySlot.originY, grid.overlaySlot.slotWidth, grid.overlaySlot.slotHeight);
		state = STATE_IDLE;
	}

	@Override
	public void onCancel() {
		if (state == STATE_DRAG && grid.activeRow != null)
			grid.activeRow.clearHover(grid);
		state = STATE_IDLE;
	}

	@Override
	public void onClick(Point2 point) {
		if (!grid.isKeyboardActive())
			grid.requestFocus();
		if (grid.model == null)
			return;
		// The header action receives the column's left edge, its width x2 - x1 and the header
		// height topBound.
		if (state == STATE_PRESS_CELL && column >= 0 && column < grid.model.columns.length) {
			int x1 = grid.columnOffset(column - 1), x2 = grid.columnOffset(column);
			grid.model.columns[column].handleAction(grid.model, x1, 0, x2 - x1, grid.scrollState.topBound, point);
		}
		// A row click keeps the current column when no column was hit, and extends the selection
		// with shift. It then passes the column and row to onRowsInserted.
		if (state == STATE_SELECT_ROW && row >= 0 && row < grid.model.getRowCount()) {
			// select the row under pointer
			grid.selectCell(column < 0 ? grid.selectedColumn : column, row, isShiftDown(), false);
			grid.model.onRowsInserted(column, row);
		}

		if (state == STATE_DRAG) {
			// A click during a drag focuses the active row when the pointer is inside the overlay
			// slot, and otherwise selects the clicked cell.
			if (grid.activeRow != null && grid.overlaySlot.containsPointer(point))
				grid.activeRow.focusAt(grid, point, grid.overlaySlot.originX, grid.overlaySlot.originY, grid.overlaySlot.slotWidth, grid.overlaySlot.slotHeight);
			else
				grid.selectCell(column, row, false, false);
		}

		state = STATE_IDLE;
	}

	@Override
	public void onDoubleClick(Point2 point) {
		if (grid.model != null) {
			// A double-click on a border fits that column, and a double-click on a row passes the
			// row to onItemHidden.
			if (state == STATE_RESIZE)
				grid.fitColumn(column);

			if (state == STATE_SELECT_ROW && row >= 0 && row < grid.model.getRowCount())
				grid.model.onItemHidden(row);

			if (state == STATE_DRAG && grid.activeRow != null)
				grid.activeRow.doubleClickAt(grid, point, grid.overlaySlot.originX, grid.overlaySlot.originY, grid.overlaySlot.slotWidth, grid.overlaySlot.slotHeight);
		}
	}

	@Override
	public void disable(Point2 point) {
		if (grid.model == null)
			return;

		boolean inHeader = point.y < grid.scrollState.topBound;
		// Header points only hover the column under them, found with the same two-way border test
		// as classifyHit. Row-area points reclassify the hit, select the cell and refresh the
		// overlay.
		if (inHeader) {
			// header area: notify the column under the pointer
			int currentOffset = grid.columnOffset(-1), x = (int) point.x;
			for (int i = 0; i < grid.model.columns.length; i++) {
				int colOffset = grid.columnOffset(i);
				if ((currentOffset >= x && x >= colOffset) || (currentOffset <= x && x <= colOffset)) {
					grid.model.columns[i].handleHover(grid.model, currentOffset, colOffset,
							grid.scrollState.topBound, point);
					return;
				}
				currentOffset = colOffset;
			}
			return;
		}

		classifyHit(point);
		grid.selectCell(column, row, false, false);
		grid.updateOverlay(false);
	}

	@Override
	public void onMenuRequest(Point2 point, MenuRequest menu) {
		// Only a valid menu over a header cell is forwarded, as the column and menu.getIndex(), to
		// onRowsRemoved.
		if (grid.model == null || !menu.isValid())
			return;

		classifyHit(point);

		if (state == STATE_PRESS_CELL)
			grid.model.onRowsRemoved(column, menu.getIndex());

		state = STATE_IDLE;
	}
}
