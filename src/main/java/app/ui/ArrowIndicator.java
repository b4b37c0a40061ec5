/*
 * Draws a filled trapezoid in the theme's tertiary highlight color: the edge at y reaches size
 * pixels past the box on each side, while the edge at y + height is inset by size.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Outline;
import app.ui.base.Length;

/**
 * Trapezoid marking the selected item of a list.
 */

class ArrowIndicator extends Drawable {
	private final Length size;
	private final Theme theme;

	ArrowIndicator(Length size, Theme theme) {
		this.size = size;
		this.theme = theme;
	}

	@Override
	public void draw(GraphicsPainter painter, int x, int y, int width, int height) {
		// E.g. size 3, x 10 and width 50 give an edge at y spanning 7 to 63 and an edge at y +
		// height spanning 13 to 57.
		int left = size.pixels();
		Outline path = new Outline(x - left, y);
		path.lineTo(x + left, y + height);
		path.lineTo(x + width - left, y + height);
		path.lineTo(x + width + left, y);

		painter.setFillColor(theme.highlight.tertiary);
		painter.drawShape(path);
	}
}
