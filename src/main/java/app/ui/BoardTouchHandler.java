package app.ui;

import app.graphics.Point2;

/**
 * Hover and tap handling for GameBoardView.
 */
class BoardTouchHandler extends InputHandler {
	final GameBoardView view;

	BoardTouchHandler(GameBoardView view, ComponentPane target) {
		super(target);
		this.view = view;
	}

	/**
	 * Returns the index of the cell at the given coordinates, or -1 if no cell was touched.
	 */
	int cellAt(Point2 point) {
		int hs = view.cellSize / 2;

		// Adding half a cell picks the nearest crossing; here cellX is the column. E.g. cellSize
		// 40, margin 20, x 75 gives column 1. Floor division makes a touch before the grid
		// negative.
		int cellX = Math.floorDiv(Math.round((float) point.x - view.margin + hs), view.cellSize);
		int cellY = Math.floorDiv(Math.round((float) point.y - view.margin - view.topOffset + hs), view.cellSize);

		if(view.board != null && cellX >= 0 && cellX < 10 && cellY >= 0 && cellY < view.board.size) {
			if(view.board.flipped) cellY = view.board.size - cellY - 1;
			// Inverse of cellBounds: row * 10 + column.
			return cellY * 10 + cellX;
		} else {
			return -1; // touch is outside the grid
		}
	}

	@Override
	public void onFocusChanged(boolean focus) {
		// Losing focus drops the hover highlight.
		if(!focus && view.selectedCell >= 0) {
			view.selectedCell = -1;
			view.requestRepaint();
		}
	}

	/**
	 * Enables visual feedback on hover.
	 */
	@Override
	public void onHover(Point2 p) {
		int cell = cellAt(p);
		if(view.selectedCell != cell) {
			view.selectedCell = cell;
			view.requestRepaint();
		}
	}

	@Override
	public void onTap(Point2 point) {
		if(view.selectedCell >= 0) {
			// Cell 0 or a null board dismisses without a pick; a tap outside the grid (-1) leaves
			// the view open.
			if(view.selectedCell > 0 && view.board != null) {
				view.board.onPick(view.selectedCell);
			}

			view.dismiss();
		}
	}
}
