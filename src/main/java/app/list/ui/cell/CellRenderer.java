package app.list.ui.cell;

import app.graphics.GraphicsPainter;
import app.ui.Theme;

/**
 * Something that can measure its width and draw itself into a cell.
 */
public abstract class CellRenderer {
	/**
	 * Measures the width to represent the content of the renderer.
	 * 
	 * @return The width or zero.
	 */
	public abstract int getWidth();

	/**
	 * Draws the contents of the renderer into the given area.
	 * 
	 * @param g The graphics context to draw into
	 * @param t The theme describing the UI look and feel
	 * @param x The left-most coordinate of the cell's display area
	 * @param y The top-most coordinate of the cell's display area
	 * @param width The width of the render area
	 * @param height The height of the render area
	 */
	public abstract void paint(GraphicsPainter g, Theme t,
			int x, int y, int width, int height);
}
