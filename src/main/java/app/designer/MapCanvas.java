package app.designer;

import app.designer.form.Element;
import app.designer.form.Form;
import app.designer.form.FormDocument;
import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.ui.ComponentPane;
import app.ui.Layer;

import java.util.ArrayList;

/**
 * Interactive canvas showing a grid of design items.
 * Supports pan, zoom, drag-to-rearrange, and item toolbars.
 */
class MapCanvas extends ComponentPane {
	DesignerView owner;
	ViewTransform view;
	FormDocument map;
	ArrayList<ElementSupport> items;
	HitResult hover;
	Element target;
	BoundingBox bounds;
	ItemStrip selection;

	MapCanvas(DesignerView owner, Layer layer) {
		super(owner, layer);
		this.owner = owner;
		view = new ViewTransform(theme);
		items = new ArrayList<>(40);
		bounds = new BoundingBox(-1, -1, 2, 2);
		new MapMouseHandler(this, this);
	}

	/**
	 * Items are tested last to first, the reverse of paint order, so the topmost item wins. Clicks
	 * on the selection strip and on empty space return null.
	 */
	HitResult findItemAt(Point2 point) {
		Point2 world = view.toWorld(point);
		// Check if clicking on selected item toolbar
		if(selection != null && selection.contains(world)) {
			// Clicks on the toolbar are handled by the toolbar itself
			return null;
		}
		// Check items from top to bottom
		for(int i = items.size() - 1; i >= 0; i--) {
			ElementSupport element = items.get(i);
			if(!element.isSelectable())
				continue;
			int index = element.indexAt(world);
			if(index >= 0)
				return new HitResult(element, index, view, point);
		}
		return null;
	}

	/**
	 * The toolbar is always at index 0, followed by one item per form. The old items are
	 * discarded.
	 */
	void rebuildItems() {
		// Remember current selection by its editor element
		Element previous = selection == null ? null : selection.item.getStructure();
		items.clear();
		items.add(new ItemToolbar(owner, map));
		for(Form form : (Iterable<Form>) map.structures)
			items.add(new AddElementDialog(owner, form));
		// Panning is limited by these fixed bounds, not by the extents of the items.
		bounds = new BoundingBox(-10, -10, 20, 20);
		if(previous != null) {
			// Restore selection by finding the element with matching source editor
			selection = null;
			for(ElementSupport element : items) {
				if(previous == element.getStructure()) {
					selection = new ItemStrip(element);
					break;
				}
			}
		}
	}

	@Override
	public void onPaint(GraphicsPainter painter, int width, int height) {
		view.resize(theme, width, height);
		painter.setStrokeColor(0x18000000);
		Point2 origin = view.toWorld(new Point2());
		double step = view.scaleExact(1);
		// Grid lines are drawn only when one world unit spans more than scale(0.2) pixels, which
		// avoids a dense grid when zoomed far out.
		if(step > scale(0.2)) {
			// Draw vertical grid lines
			for(double x = view.toScreenX(Math.ceil(origin.x)); x < width; x += step) {
				int px = (int)x;
				painter.drawLine(px, 0, px, height);
			}
			// Draw horizontal grid lines
			for(double y = view.toScreenY(Math.ceil(origin.y)); y < height; y += step) {
				int py = (int)y;
				painter.drawLine(0, py, width, py);
			}
		}
		// Collect all visible item parts
		for(ElementSupport element : items) {
			if(element.isSelectable())
				element.collectParts(painter, theme, view, items);
		}
		Element previous = owner.currentMode == null ? null : owner.currentMode.getStructure();
		// Paint all rows
		for(ElementSupport element : items) {
			if(element.isSelectable()) {
				// Only the item being dragged gets its dragged part index, and only when that
				// index is above 0. All other items get -1.
				int index = (hover != null && hover.dragging && element == hover.item && hover.index > 0) ? hover.index : -1;
				element.paintRow(painter, theme, view, index, previous);
			}
		}
		// Paint selection toolbar
		if(selection != null)
			selection.draw(painter, theme, view);
		// Paint dragged item on top
		if(hover != null && hover.dragging && hover.index > 0)
			hover.item.paintPart(painter, theme, view, hover.delta, hover.index);
		// Draw collision indicators
		painter.setFillColor(0x50FF0000);
		// Checks every pair of items once. Each later item that overlaps item i is drawn clipped
		// to item i's shape, so only the overlap shows. The clip is set once per i and then
		// restored.
		for(int i = 0; i < items.size() - 1; i++) {
			boolean clipped = false;
			BoundingBox box = items.get(i).getBounds();
			for(int j = i + 1; j < items.size(); j++) {
				if(box.intersects(items.get(j).getBounds())) {
					if(!clipped) {
						clipped = true;
						painter.clipToShape(items.get(i).createShape(view));
					}
					painter.drawShape(items.get(j).createShape(view));
				}
			}
			if(clipped)
				painter.restoreClip();
		}
		// Draw bottom border
		int y = height - 1;
		// -1 means no extra line. Otherwise the bottom border is two pixels tall.
		if(theme.palette.extraColor != -1) {
			painter.setStrokeColor(theme.palette.extraColor);
			painter.drawLine(0, y, width, y);
			y--;
		}
		painter.setStrokeColor(theme.palette.gridColor);
		painter.drawLine(0, y, width, y);
	}
}
