package app.graphics;

import app.text.Alignment;
import java.util.List;

/**
 * Provides a drawing surface bound to a widget, built on top of the renderer
 * interface, with helpers for text, rectangles and circles.
 */
public abstract class Surface extends Canvas {

	protected int pageIndex, pageWidth;
	protected int pageHeight, margin, dpi;
	protected boolean focusable;

	public Surface(Widget provider, int pageIndex, int pageWidth, int pageHeight, int margin, int dpi) {
		this.pageIndex = pageIndex;
		this.pageWidth = pageWidth;
		this.pageHeight = pageHeight;
		this.margin = margin;
		this.dpi = dpi;
		// Copied once from the provider, which must be non-null. Later setFocusable calls on the
		// widget are not reflected here.
		focusable = provider.focusable;
	}

	/** Retrieves the index of the page drawn on this surface. */
	public int getPageIndex() {
		return pageIndex;
	}

	/** Retrieves the width of the printable page area. */
	public int getPageWidth() {
		return pageWidth;
	}

	/** Retrieves the height of the printable page area. */
	public int getPageHeight() {
		return pageHeight;
	}

	/** Gets the resolution the page is laid out with, in dots per inch. */
	public int getDpi() {
		return dpi;
	}

	/**
	 * Draws a text inside a box.
	 * @param x: the x coordinate for the box left edge
	 * @param y: the y coordinate for the box top edge
	 * @param width: the width of the box
	 * @param height: the height of the box
	 * @param text: the text displayed in the box
	 */
	public abstract void drawLabel(int x, int y, int width, int height, String text);

	/**
	 * Draws an aligned text together with a label.
	 * @param text: the text line to render
	 * @param x: the x coordinate for the alignment reference edge
	 * @param y: the y coordinate for the top edge
	 * @param width: the max width of the text
	 * @param alignment: the alignment used to place the text
	 * @param label: the label string to print out
	 */
	public abstract void drawAlignedText(String text, int x, int y, int width, Alignment alignment, String label);

	/**
	 * Draws a left-aligned text at the given position on the window,
	 * with no practical width limit.
	 * @param text: the string to print
	 * @param x: the x coordinate for the label left edge
	 * @param y: the y coordinate for the top edge
	 */
	@Override
	public void drawText(String text, int x, int y) {
		// An effectively unbounded width.
		drawAlignedText(text, x, y, 100000000, Alignment.LEFT);
	}

	/**
	 * Draws a label text aligned at the given position on the window.
	 * @param text: the string to print
	 * @param x: the x coordinate for the label alignment reference edge
	 * @param y: the y coordinate for the top edge
	 * @param width: the max width of the text
	 * @param alignment: the alignment field used to pack the position properly pre-drawing
	 */
	public abstract int drawAlignedText(String text, int x, int y, int width, Alignment alignment);

	/**
	 * Draws a label text at the given position on the window.
	 * @param text: the string to print
	 * @param x: the x coordinate for the label left edge
	 * @param y: the y coordinate for the top edge
	 * @param color: the color used to paint the text.
	 */
	public abstract void drawTextBox(String text, int x, int y, int color);

	/** Graphics state: sets the zoom used for rendering with round caps. */
	@Override
	public void setScale(double scale) {
		// The single-argument form always uses round caps.
		setScale(scale, LineCap.ROUND);
	}

	/** Text state: selects, at the given size, the font that TextMetrics.setPrimarySize measures with. */
	public abstract void setScale(int size);

	/**
	 * Draws a polygon through the given points.
	 * @param dimensions: the edge coordinates of the shape
	 */
	@Override
	public abstract void drawPolygon(Point2...dimensions);

	/**
	 * Draws a line from one point to another, rendered using the drawPolygon API.
	 * @param x1: the x coordinate of the start point
	 * @param y1: the y coordinate of the start point
	 * @param x2: the x coordinate of the end point
	 * @param y2: the y coordinate of the end point
	 */
	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		Point2[] _dimensions = {
				new Point2(x1, y1),
				new Point2(x2, y2)
		};

		drawPolygon(_dimensions);
	}

	/**
	 * Draws the points stored in a list using the drawPolygon API.
	 * @param dims: the coordinates stored as point objects
	 */
	public void drawPoints(List<Point2> dims) {
		// Points are copied in list order. An empty list leads to drawPolygon with no points.
		Point2[] _dims = new Point2[dims.size()];

		for (int i = 0; i < _dims.length; i++)
			_dims[i] = dims.get(i);

		drawPolygon(_dims);
	}

	/** Strokes a rectangle from a corner and a size. */
	@Override
	public void drawRectAt(Point2 corner, double width, double height) {
		// The corners are visited in order from corner, along the width, then the height, and the
		// path is closed back to the start. A negative width or height extends the rectangle left
		// or up.
		Path2 path = new Path2();
		path.moveTo(corner);
		path.lineTo(new Point2(corner.x + width, corner.y));
		path.lineTo(new Point2(corner.x + width, corner.y + height));
		path.lineTo(new Point2(corner.x, corner.y + height));
		path.closePath();

		drawPath(path);
	}

	/**
	 * Strokes a rectangle from its starting coordinates and
	 * dimension, rendered using the drawRectAt API.
	 */
	@Override
	public void drawRect(int x, int y, int width, int height) {
		drawRectAt(new Point2(x, y), width, height);
	}

	/** Strokes a circle around a given point with preset radius. */
	@Override
	public void drawCircleAt(Point2 position, double radius) {
		Path2 path = new Path2();
		// Built as a path so the stroke follows the same drawPath settings as rectangles.
		path.addCircle(position, radius);

		drawPath(path);
	}

	/**
	 * Draws a circle around the given center point.
	 * @param x: the x coordinate for the center point
	 * @param y: the y coordinate for the center point
	 * @param radius: the drawing circle radius
	 */
	@Override
	public void drawCircle(int x, int y, int radius) {
		// The integer center and radius are widened to doubles.
		drawCircleAt(new Point2(x, y), radius);
	}

}
