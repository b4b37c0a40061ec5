package app.text;

/**
 * Horizontal placement of content inside a wider area. BEGIN and END follow the layout direction,
 * LEFT and RIGHT do not.
 */
public enum Alignment {
	BEGIN, CENTER, END, LEFT, RIGHT;

	/** The layout direction flag that offset follows (the auto layout setting, as Drawable.isLeftToRight). */
	public static boolean isLeftToRight() {
		return AppSettings.isAutoLayout();
	}

	/** Whether items put their mark before the text. */
	public static boolean isReversed() {
		return AppSettings.isAutoLayout();
	}

	/** The direction flag that a new widget starts with. */
	public static boolean isDefaultFocusable() {
		return AppSettings.isAutoLayout();
	}

	public boolean isBegin() {
		return this == BEGIN || this == LEFT;
	}

	public boolean isEnd() {
		return this == END || this == RIGHT;
	}

	/** The offset of content of the given size in an area of the given size, for the current direction. */
	public int offset(int area, int size) {
		return offset(area, size, isLeftToRight());
	}

	/**
	 * The offset of content of the given size in an area of the given size. With autoLayout set,
	 * BEGIN is the left edge; otherwise it is the right edge.
	 */
	public int offset(int area, int size, boolean autoLayout) {
		switch (this) {
		case CENTER:
			return (area - size) / 2;
		case LEFT:
			return 0;
		case RIGHT:
			return area - size;
		case BEGIN:
			return autoLayout ? 0 : area - size;
		default:
			return autoLayout ? area - size : 0;
		}
	}
}
