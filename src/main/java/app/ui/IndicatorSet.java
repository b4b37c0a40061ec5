package app.ui;

import app.ui.base.Length;

/**
 * Drawables used by ListPanel2: one for the selected item, one behind
 * the other items, one as separator between items, and the gap around items.
 */

public class IndicatorSet {
	// dash pattern for separators:
	static final float[] sizes = new float[] {2, 3};

	Drawable leftIndicator, centerIndicator, rightIndicator;
	Length gap;

	/**
	 * Centre and right may be null; ListPanel2 draws leftIndicator without a check.
	 */
	public IndicatorSet(Drawable leftIndicator, Drawable centerIndicator, Drawable rightIndicator, Length gap) {
		this.leftIndicator = leftIndicator;
		this.centerIndicator = centerIndicator;
		this.rightIndicator = rightIndicator;
		this.gap = gap;
	}

	/**
	 * Default set: arrow for the selection, dashed line between items.
	 */
	public static IndicatorSet create(Theme theme) {
		// One gap sets both the arrow's slant and the space around every item.
		Length gap = Length.ofPoints(0.05);
		ArrowIndicator focus = new ArrowIndicator(gap, theme);
		LineIndicator seam = new LineIndicator(theme);
		// No centre indicator, so ListPanel2 skips that pass.
		return new IndicatorSet(focus, null, seam, gap);
	}
}
