package app.graphics;

/**
 * Provides the general renderer interface meant to provide rendering
 * of basic shapes, strings and sprites.
 */
public abstract class Canvas {

	/** Retrieves the text metrics engine in use for drawing. */
	public abstract TextMetrics getTextMetrics();

	/** Configures the main color channels (red, green and blue) for the renderer. */
	public abstract void setColor(int argb);

	/**
	 * Configures the background color channels (red, green and blue) for the renderer.
	 */
	public abstract void setBackground(int argb);

	/** Sets the default target stroke width of the renderer. */
	public abstract void setStrokeWidth(int width);

	/** Sets the font size for text elements drawing. */
	public abstract void setFontSize(int pt);

	/**
	 * Changes the alpha value set for the renderer.
	 * @param alpha: the new transparency
	 */
	public abstract void setAlpha(int alpha);

	/**
	 * Sets the color that later shapes are outlined with.
	 * @param rgb: the new color
	 */
	public abstract void setStrokeColor(int rgb);

	/** Sets the color that later shapes are filled with. */
	public abstract void setFillColor(int rgb);

	/** Graphics state: sets the zoom used for rendering. */
	public abstract void setScale(double scale);

	/**
	 * Graphics state: sets the zoom used for rendering.
	 * @param cap: the cap style for start and end points when drawing dashes or lines
	 */
	public abstract void setScale(double scale, LineCap cap);

	/** Paints a string at a given position. */
	public abstract void drawText(String str, int x, int y);

	/** Draws a line from one point to another. */
	public abstract void drawLine(int x1, int y1, int x2, int y2);

	/** Paints a set of line of a given dimension. */
	public abstract void drawPolygon(Point2...dimensions);

	/** Draws a rectangle from a corner and a size. */
	public abstract void drawRect(int x, int y, int width, int height);

	/* Strokes a rectangle from a corner and a size. */
	public abstract void drawRectAt(Point2 corner, double width, double height);

	/* Paints a circle around a given position. */
	public abstract void drawCircle(int x, int y, int radius);

	/* Paints a circle around a given position. */
	public abstract void drawCircleAt(Point2 org, double radius);

	/** Draw path implementation. */
	public abstract void drawPath(Path2 path);

	/** Paints a sprite on the graphics object. */
	public abstract void drawSprite(Bitmap sprite, int x, int y, int width, int height);

}
