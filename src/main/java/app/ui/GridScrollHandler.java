package app.ui;

import app.graphics.Point2;

/**
 * Pointer input of a GridView: hover marks the cell under the pointer, a click or a long press
 * goes to the adapter, a drag moves a selectable cell to another place, the wheel pages.
 */
class GridScrollHandler extends InputHandler {
	final GridView view;

	GridScrollHandler(ComponentPane pane, GridView view) {
		super(pane);
		this.view = view;
	}

	@Override
	public void onMove(Point2 pt) {
		synchronized (view.getLock()) {
			view.selection = view.findCellAt(pt, view.selection);
		}
		view.requestRepaint();
	}

	@Override
	public void onPress(Point2 pt) {
		synchronized (view.getLock()) {
			view.selection = view.findCellAt(pt, view.selection);
		}
		view.requestRepaint();
	}

	@Override
	public void onDrag(Point2 pt, Point2 delta) {
		synchronized (view.getLock()) {
			if (view.highlight == null && view.selection != null && view.adapter.isSelectable(view.selection.index)) {
				view.highlight = view.selection;
				view.highlight.startDrag();
			}
			if (view.highlight != null)
				view.highlight.moveDrag(pt);
		}
		view.requestRepaint();
	}

	@Override
	public void onRelease(Point2 pt) {
		synchronized (view.getLock()) {
			if (view.highlight != null) {
				// Dropped on another cell, the dragged item takes that place.
				CellHit target = view.findCellAt(pt, null);
				if (target != null && target.index != view.highlight.index)
					view.adapter.onResize(view.highlight.index, target.index);
				view.highlight = null;
				view.selection = null;
			}
			if (view.adapter != null)
				view.adapter.onRelease();
		}
		view.requestRepaint();
	}

	@Override
	public void onClick(Point2 pt) {
		CellHit cell;
		synchronized (view.getLock()) {
			cell = view.findCellAt(pt, null);
		}
		if (cell != null)
			view.adapter.drawCell(cell.offset, cell.index);
		view.requestRepaint();
	}

	// A long press or a right click touches the cell (a tile shows its slots)
	@Override
	public void disable(Point2 pt) {
		CellHit cell;
		synchronized (view.getLock()) {
			cell = view.findCellAt(pt, null);
		}
		if (cell != null)
			view.adapter.onHover(cell.offset, cell.index);
		view.requestRepaint();
	}

	@Override
	public void onWheelStep(Point2 pt, ScrollEvent event) {
		view.scrollBy(-event.getDelta());
	}

	@Override
	public void onExit(Point2 pt) {
		synchronized (view.getLock()) {
			view.selection = null;
		}
		view.requestRepaint();
	}
}
