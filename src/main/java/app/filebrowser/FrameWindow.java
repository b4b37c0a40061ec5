/*
 * Popup over the main window whose content sits inside a painted border one margin wide; the
 * layout from createLayout keeps children inside that border.
 */
package app.filebrowser;

import app.graphics.GraphicsPainter;
import app.ui.BaseWindow;
import app.ui.ColorPopup;
import app.ui.Layer;
import app.ui.base.Length;
import app.ui.base.QuaternaryHFilter;

public class FrameWindow extends ColorPopup {
	protected Length margin = Length.ofPoints(0.06);

	public FrameWindow() {
		super(BaseWindow.getInstance());
		setBackground(new QuaternaryHFilter());
	}

	public Layer createLayout() {
		return new FrameLayout(this);
	}

	@Override
	public void onPaint(GraphicsPainter g, int width, int height) {
		int i = margin.pixels() - 1;
		// Fills the four border strips, each i pixels wide, with the panel background, then
		// strokes the outer edge and an inner rectangle just inside the strips.
		int v = 2 * i - 2;

		g.setFillColor(theme.panel.background);
		g.drawRect(0, 0, width, i);
		g.drawRect(0, 0, i, height);
		g.drawRect(width - i, 0, i, height);
		g.drawRect(0, height - i, width, i);
		g.setStrokeColor(theme.panel.border);
		g.drawRect(0, 0, width, height);
		g.drawRect(i - 1, i - 1, width - v, height - v);
	}
}
