/*
 * Draws a one-pixel dashed vertical line at x across height, in the theme text color, using the
 * shared dash pattern from IndicatorSet.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.LineCap;

/**
 * Dashed vertical separator between list items.
 */

class LineIndicator extends Drawable {
	private final Theme theme;

	LineIndicator(Theme theme) {
		this.theme = theme;
	}

	@Override
	public void draw(GraphicsPainter painter, int x, int y, int width, int height) {
		painter.setStrokeColor(theme.textColor);
		painter.setStrokeStyle(1, LineCap.BUTT, IndicatorSet.sizes, 0);

		painter.drawLine(x, y, x, y + height);
	}
}
