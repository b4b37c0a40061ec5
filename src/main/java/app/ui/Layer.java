package app.ui;

public abstract class Layer {
	/**
	 * Subclasses must paint; drawArea and drawAt only place or size the target.
	 */
	public abstract void draw(Bounds target);

	public void drawArea(Bounds target, int x, int y, int width, int height) {
		target.setBounds(x, y, width, height);
	}

	public void drawAt(Bounds target, int x, int y) {
		target.setLocation(x, y);
	}

	/**
	 * Does nothing by default.
	 */
	public void setActive(boolean in) {
	}
}
