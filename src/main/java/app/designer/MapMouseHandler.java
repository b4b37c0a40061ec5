/*
 * Turns pointer input on the map canvas into selection, dragging, panning and zooming. A press
 * stores a hit in canvas.hover. Drag, release, click, cancel and zoom then read and clear it.
 * While there is no hit, a drag pans the view and a double click resets it. The hover callback
 * swaps the item toolbar shown in canvas.selection.
 */
package app.designer;

import app.ui.ComponentPane;
import app.ui.InputHandler;
import app.ui.ScrollEvent;
import app.graphics.Point2;

class MapMouseHandler extends InputHandler {
	final MapCanvas canvas;

	MapMouseHandler(MapCanvas canvas, ComponentPane pane) {
		super(pane);
		this.canvas = canvas;
	}

	@Override
	public void onHover(Point2 point) {
		canvas.view.updateFrom(canvas);
		HitResult h = canvas.findItemAt(point);
		// The strip is rebuilt only when the hit item differs from the one already shown, which
		// avoids a repaint on every move. An item without slots clears the strip.
		if(h != null && (canvas.selection == null || canvas.selection.item != h.item)) {
			canvas.selection = h.item.slots == null ? null : new ItemStrip(h.item);
			canvas.requestRepaint();
		}
	}

	@Override
	public void onPress(Point2 point) {
		canvas.hover = canvas.findItemAt(point);
		if(canvas.hover != null)
			canvas.requestRepaint();
	}

	@Override
	public void onDrag(Point2 point, Point2 delta) {
		if(canvas.hover == null) {
			// Pan the view, keeping the content bounds near the visible area
			canvas.view.updateFrom(canvas);
			int minX = canvas.view.scaleLength(canvas.bounds.getMinX());
			int maxX = canvas.view.scaleLength(canvas.bounds.getMaxX());
			int minY = canvas.view.scaleLength(canvas.bounds.getMinY());
			int maxY = canvas.view.scaleLength(canvas.bounds.getMaxY());
			// The margin is 3/8 of the canvas size. For example, a width of 800 gives 2400 >> 3 =
			// 300 pixels beyond the scaled content bounds.
			int marginX = 3 * canvas.getWidth() >> 3;
			int marginY = 3 * canvas.getHeight() >> 3;
			int offsetX = canvas.view.offsetX + (int)delta.x;
			int offsetY = canvas.view.offsetY + (int)delta.y;
			if(offsetX < minX - marginX)
				offsetX = minX - marginX;
			if(offsetX > maxX + marginX)
				offsetX = maxX + marginX;
			if(offsetY < minY - marginY)
				offsetY = minY - marginY;
			if(offsetY > maxY + marginY)
				offsetY = maxY + marginY;
			// The view repaints only when clamping left a real change.
			if(offsetX != canvas.view.offsetX || offsetY != canvas.view.offsetY) {
				canvas.view.offsetX = offsetX;
				canvas.view.offsetY = offsetY;
				canvas.requestRepaint();
			}
		} else if(canvas.hover.item.isDraggable(canvas.hover.index)) {
			canvas.hover.drag(canvas.view, point);
			// Slot 0 moves the whole item at once. Other slots only record the delta until
			// release.
			if(canvas.hover.index == 0)
				canvas.hover.item.setOrigin(canvas.hover.delta);
			canvas.requestRepaint();
		}
	}

	@Override
	public void onRelease(Point2 point) {
		if(canvas.hover != null) {
			if(canvas.hover.dragging && canvas.hover.index > 0) {
				// The drop slot is found under the release point. It is -1 when the release is
				// outside the item, and layoutItem receives it either way.
				int index = canvas.hover.item.indexAt(new Point2(canvas.view.toWorld(point)));
				canvas.hover.item.layoutItem(canvas.owner, canvas.hover.index, index);
			}
			canvas.hover = null;
			canvas.requestRepaint();
		}
	}

	@Override
	public void onCancel() {
		if(canvas.hover != null) {
			canvas.hover = null;
			canvas.requestRepaint();
		}
	}

	@Override
	public void onClick(Point2 point) {
		// With no hit, a click goes to the toolbar if it lies under the point. Otherwise the click
		// leaves a non-default mode.
		if(canvas.hover == null) {
			Point2 world = canvas.view.toWorld(point);
			if(canvas.selection != null && canvas.selection.contains(world))
				canvas.selection.clickAt(world);
			else if(canvas.owner.currentMode != canvas.owner.defaultMode)
				canvas.owner.setMode(null);
		} else {
			canvas.hover.item.selectItem(canvas.owner, canvas.hover.index);
			canvas.hover = null;
			canvas.requestRepaint();
		}
	}

	@Override
	public void onDoubleClick(Point2 point) {
		if(canvas.hover == null) {
			// A double click on empty space resets pan and zoom. On an item it acts like a single
			// click.
			canvas.view.reset(canvas.theme);
			canvas.requestRepaint();
		} else
			onClick(point);
	}

	@Override
	public void onScroll(Point2 point, ScrollEvent event) {
		onWheel(point, event);
	}

	@Override
	public void dispatchScaled(Point2 point, double amount) {
		// Any pending hit is dropped when the zoom changed or a hit existed, since its
		// screen-based anchor would no longer match.
		if(canvas.view.zoomAt(canvas.theme, point, amount, canvas.getWidth(), canvas.getHeight()) || canvas.hover != null) {
			canvas.hover = null;
			canvas.requestRepaint();
		}
	}
}
