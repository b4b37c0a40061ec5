/*
 * Strokes a connector curve in the theme's text color, dashed when dashStyle is 0 and solid
 * otherwise. It then draws a three-stroke arrowhead at the end point.
 */
package app.designer;

import app.graphics.GraphicsPainter;
import app.graphics.LineCap;
import app.graphics.Outline;
import app.text.AppSettings;
import app.ui.Theme;

class ArrowConnectorStyle extends ConnectorStyle {
	int dashStyle;

	ArrowConnectorStyle(int dashStyle) {
		this.dashStyle = dashStyle;
	}

	void draw(GraphicsPainter g, Theme t, Outline path, int x1, int y1, int startDir, int x2, int y2, int endDir) {
		g.setStrokeColor(t.textColor);
		double scale = AppSettings.scaledAtLeast(0.03, 3);
		if (dashStyle == 0) {
			float dash = AppSettings.scaled(0.05);
			g.setStrokeStyle(scale, LineCap.BUTT, new float[] { dash, dash }, 0);
		} else {
			g.setScale(scale);
		}
		g.drawShape(path);
		g.setScale(scale);
		// endDir is a signed pixel length, and half of it sets both the barb length and the side
		// the barbs spread toward, e.g. endDir 10 gives barbs 5 px to the right.
		int bp = endDir / 2;
		g.drawLine(x2, y2, x2 + bp, y2);
		g.drawLine(x2, y2, x2 + bp, y2 - bp);
		g.drawLine(x2, y2, x2 + bp, y2 + bp);
		// Resets the stroke scale to 1 so later drawing on the same painter is not thickened.
		g.setScale(1);
	}
}
