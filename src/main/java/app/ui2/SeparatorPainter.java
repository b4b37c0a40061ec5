/*
 * Draws one line across the full width of the given area, two pixels above its bottom edge, in a
 * fixed colour.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.ui.Drawable;

class SeparatorPainter extends Drawable {  // line along the bottom edge

	@Override public void draw(GraphicsPainter painter, int x, int y, int w, int h) {
		int top = h + y - 2;
		painter.setStrokeColor(0x50FFFFFF);
		painter.drawLine(x, top, x + w, top);
	}
	
}
