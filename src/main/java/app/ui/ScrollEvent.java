package app.ui;

/**
 * One wheel step: its direction and its signed size (-1 up or left, 1 down or right).
 */
public enum ScrollEvent {
	UP(-1, true), DOWN(1, true), LEFT(-1, false), RIGHT(1, false);

	public final int delta;
	final boolean vertical;

	ScrollEvent(int delta, boolean vertical) {
		this.delta = delta;
		this.vertical = vertical;
	}

	public int getDelta() { return delta; }
	public int steps() { return delta; }
	public int direction() { return delta; }
	public int getOffset() { return delta; }
	public boolean isVertical() { return vertical; }
	public boolean isScroll() { return vertical; }
	public boolean hasOffset() { return delta != 0; }
}
