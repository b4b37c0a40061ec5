/*
 * Base class that gives a GridView its cell count, cell images and cell painting. On each paint
 * the grid calls paintBackground once, then paintCell for the selected cell and paintCellDefault
 * for the others, each followed by paintCellState clipped to the cell. GridView.setAdapter sets
 * and clears owner.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;

public abstract class GridAdapter {
	protected GridView owner;

	public GridView getOwner() {
		return owner;
	}

	public void onDetach() {
	}

	public abstract int getCount();

	public void paintBackground(final GraphicsPainter r, final Theme theme, final int width, final int height) {
		r.setFillColor(theme.grid.background);
		r.drawRect(0, 0, width, height);
		r.setStrokeColor(theme.panel.fill);
		r.drawRect(0, 0, width, height);
		// A stroke of -1 means no inner outline.
		if (theme.panel.stroke != -1) {
			r.setStrokeColor(theme.panel.stroke);
			r.drawInsetRect(0, 0, width, height, -1);
		}
	}

	public void paintCell(final GraphicsPainter r, final Theme theme, final int x, final int y, final int width,
			final int height, final int index) {
		paintCellDefault(r, theme, x, y, width, height, index);
	}

	public void paintCellDefault(final GraphicsPainter r, final Theme theme, final int x, final int y, final int width,
			final int height, final int index) {
		// Uses a quarter of the theme's corner radius; a radius of 8 gives 2.
		final var ar = theme.sizes.cornerRadius / 4;
		r.setFillColor(theme.grid.cellFill);
		r.drawRoundRect(x, y, width, height, ar);
		r.setStrokeColor(theme.grid.cellStroke);
		r.drawRoundRect(x, y, width, height, ar);
	}

	public abstract void paintCellState(GraphicsPainter r, final Theme theme, final int x, final int y,
			final int width, final int height, final int index, boolean predecessor);

	public abstract void drawCell(Point2 p, int index);

	public TextItem loadCell(final Point2 pos, final int index) {
		return null;
	}

	public boolean isSelectable(final int index) {
		// By default no cell is selectable and loadCell gives no image.
		return false;
	}

	public void onResize(final int width, final int height) {
	}

	public void onSelect(final Point2 pos, final int index) {
		drawCell(pos, index);
	}

	public void onHover(final Point2 pos, final int index) {

	}

	public void onRelease() {
	}
}
