/*
 * Item list whose items are ListEntry objects. Painting and clicks cast each item to ListEntry and
 * pass it on, so the entry draws its own tinted cell and text and handles its own click. An
 * optional background is painted over the whole list, including its top and bottom padding.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.ui.Drawable;
import app.ui.ItemList;
import app.ui.Theme;
import app.ui.base.Length;

import java.util.ArrayList;

public class EntryList extends ItemList {
	Theme style;
	Drawable background;
	Length gap;
	Length rowHeight;

	Length topPad;
	Length bottomPad;

	EntryList(Theme style, Length topPad, Length bottomPad) {
		this.style = style;
		this.topPad = topPad;
		this.bottomPad = bottomPad;
		this.gap = Length.ofPoints(0.04);
		this.rowHeight = Length.ofPoints(0.32);
	}

	public void setBackground(Drawable b) {
		this.background = b;
	}

	@Override
	public void onDetach() {
		// Every entry recomputes its tint and corner size from this list's theme.
		for (ListEntry r : (ArrayList<ListEntry>) items) {
			r.applyStyle(style);
		}
	}

	public void activate(Point2 p, ListEntry r) {
		r.onClick();
	}

	@Override
	public void paintBackground(GraphicsPainter g, Theme style, int width,
			int height) {
		// The background is stretched up by topPad and down by bottomPad: with topPad 20 px and
		// bottomPad 10 px on a 300 px area it is drawn from y -20 with height 330.
		if (background != null)
			background.draw(g, 0, -topPad.pixels(), width, height + topPad.pixels()
					+ bottomPad.pixels());
	}

	@Override
	public void paintCellDefault(GraphicsPainter g, Theme style, int x, int y, int width,
			int height, int index) {
		// Out-of-range indices are ignored rather than drawn.
		if (index >= 0 && index < items.size()) {
			ListEntry r = (ListEntry) items.get(index);
			r.draw(g, style, x, y, width, height);
		}
	}

	public void drawEntry(GraphicsPainter g, Theme style, int x, int y, int width,
			int height, ListEntry r, boolean enabled) {
		// Only the entry's icon and text are drawn here; the tinted cell comes from
		// paintCellDefault.
		r.drawText(g, style, x, y, width, height);
	}

	@Override
	public void drawItem(GraphicsPainter g, Theme style, int x, int y, int width,
			int height, Object r, boolean enabled) {
		drawEntry(g, style, x, y, width, height, (ListEntry) r, enabled);
	}

	@Override
	public void onItemClick(Point2 p, Object r) {
		activate(p, (ListEntry) r);
	}
}
