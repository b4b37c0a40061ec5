package app.ui;

/**
 * The axes a ScrollerBase may scroll along.
 */
public enum ScrollDirection {
	NONE(false, false), HORIZONTAL(true, false), VERTICAL(false, true), BOTH(true, true);

	public final boolean horizontal;
	public final boolean vertical;

	ScrollDirection(boolean horizontal, boolean vertical) {
		this.horizontal = horizontal;
		this.vertical = vertical;
	}
}
