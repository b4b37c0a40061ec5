package app.list.ui.cell;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;

/**
 * Something that can measure itself and draw itself into a cell.
 */
public abstract class CellSizer {
	/**
	 * Measures the width to represent the content of the sizer.  This must
	 * not return negative values.
	 * 
	 * @param m A context describing how to measure text
	 * @return The width in points for the renderer or zero.
	 */
	public abstract int measure(TextMetrics m);

	/**
	 * Draws the contents of the renderer, starting at the text baseline.
	 * 
	 * @param g The graphics context to draw into
	 * @param x The left-most coordinate of the cell's display area
	 * @param y The text baseline
	 * @param w The width of the render area
	 */
	public abstract void paint(GraphicsPainter g, int x, int y, int w);
}
