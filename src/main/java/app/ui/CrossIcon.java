package app.ui;

import app.graphics.GraphicsPainter;
import app.text.AppSettings;

/**
 * Icon drawing a cross mark in the colors of the given theme.
 */
public class CrossIcon extends Drawable {
	public CrossIcon(Theme theme) {
		this.theme = theme;
	}

	@Override
	public void draw(GraphicsPainter gc, int x, int y, int w, int h) {
		final int padding = w / 6;
		final int sign = w / 2;
		gc.setStrokeColor(theme.button.accent);
		gc.setScale((double) AppSettings.scaled(0.03d));
		// Two diagonals across the square from w/6 to w/2; with w 60 they run from 10 to 30.
		gc.drawLine(x + padding, y + padding, x + sign, y + sign);
		gc.drawLine(x + padding, y + sign, x + sign, y + padding);
		gc.setScale(1.0);
	}

	Theme theme;
}
