package app.list.ui.cell;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.ui.Theme;
import app.data.Record;

/**
 * Something that measures and draws a record's value into a given space.
 */
public abstract class ValueFormatter {
	/**
	 * Measures the width to represent the content of the formatter.  This must
	 * not return negative values.
	 * 
	 * @param r The row the formatter is being drawn for
	 * @param m A context describing how to measure text
	 * @return The width in points for the formatter or zero.
	 */
	public abstract int measure(Record r, TextMetrics m);

	/**
	 * Draws the contents of the formatter into the given area.
	 * 
	 * @param g The graphics context to draw into
	 * @param t The theme describing the UI look and feel
	 * @param x The left-most coordinate of the cell's display area
	 * @param y The top-most coordinate of the cell's display area
	 * @param w The width of the render area
	 * @param h The height of the render area
	 * @param data The {@link Record} object being drawn
	 */
	public abstract void paint(GraphicsPainter g, Theme t,
			int x, int y, int w, int h, Record data);
}
