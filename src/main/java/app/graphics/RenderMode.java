package app.graphics;

/**
 * Selects the rendering hints a painter applies: normalized strokes for the screen, pure
 * geometry for drawings, and fractional metrics for printing.
 */
public enum RenderMode {
	NORMALIZED, DRAWING, PRINTING
}
