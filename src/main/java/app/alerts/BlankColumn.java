package app.alerts;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.Alignment;
import app.ui.Drawable;
import app.ui.Theme;
import app.ui.base.Item;

/**
 * An {@link Item} that draws itself as a short placeholder mark.
 */
class BlankColumn extends Item {
	BlankColumn() {
		this.setFlexible(true);
	}

	/** (@inheritDoc) */
	@Override
	public int weight() { return 0; }

	/** (@inheritDoc) */
	@Override
	public String label() { return ""; }

	public Drawable getIcon() { return null; }

	/** (@inheritDoc) */
	@Override
	public String caption() { return ""; }

	/** (@inheritDoc) */
	@Override
	public long key() { return Long.MIN_VALUE; }

	/**
	 * The mark drawn in place of text; measure and place both size it with stringWidth.
	 */
	static final String PLACEHOLDER_TEXT = "\u00B7\u200a\u00D7\u200a\u00B7";

	/** (@inheritDoc) */
	@Override
	public int measure(TextMetrics t) {
		// Adds one descent of space on each side, the same inset that place leaves.
		return t.stringWidth(PLACEHOLDER_TEXT) + 2 * t.getDescent();
	}

	/**
	 * Draws the placeholder mark centered in the given area.
	 * (@inheritDoc)
	 */
	@Override
	public void place(GraphicsPainter g, Theme t,
			int x, int y, int w, int h, Alignment align) {
		// The align argument is ignored: the mark is always centered within w minus one descent on
		// each side. With w = 100 and descent 4, it is centered in 92 points starting at x + 4.
		int inset = g.getDescent();
		g.drawText(PLACEHOLDER_TEXT,
				x + inset + Alignment.CENTER.offset(
						w - (2 * inset), g.stringWidth(PLACEHOLDER_TEXT)),
				g.measureRange(y, h));
	}
}
