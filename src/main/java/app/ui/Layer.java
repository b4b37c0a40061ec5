/*
 * Base for objects drawn into a view: subclasses implement draw, while the default area and point
 * variants only position the target view.
 */
package app.ui;

public abstract class Layer {
	public abstract void draw(AbstractView target);

	public void drawArea(AbstractView target, int x, int y, int width, int height) {
		target.setRect(x, y, width, height);
	}

	public void drawAt(AbstractView target, int x, int y) {
		target.setLocation(x, y);
	}

	/**
	 * Does nothing by default.
	 */
	public void setActive(boolean in) {
	}
}
