/*
 * Fallback scroll thumb used when the theme defines none; fills the given rectangle with the owner
 * theme's scrollbar shade.
 */
package app.ui;

import app.graphics.GraphicsPainter;

class ScrollThumbPainter extends Drawable {
	ScrollThumbPainter(ScrollPane parent) {
		this.owner = parent;
	}

	@Override
	public void draw(GraphicsPainter gc, int x, int y, int w, int h) {
		gc.setFillColor(owner.theme.scrollbar.shade);
		gc.drawRect(x, y, w, h);
	}

	final ScrollPane owner;
}
