package app.graphics;

/**
 * The cap style for the ends of stroked lines.
 */
public enum LineCap {
	ROUND, SQUARE, BUTT
}
