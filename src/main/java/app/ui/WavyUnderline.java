package app.ui;

import app.graphics.GraphicsPainter;

/**
 * Tab look of a NavigationStack: a wavy line under the selected tab, and a tip drawable at the
 * edge where more tabs run past the view.
 */
public class WavyUnderline extends Renderer {

	// Drawn over the edge while the strip overflows; none by default
	Drawable tip;

	public WavyUnderline setTip(Drawable tip) {
		this.tip = tip;
		return this;
	}

	@Override
	public void onAction() {
	}

	// The padding on each side of a tab's label
	@Override
	public int measureWidth(Theme t, int h) {
		return h / 4;
	}

	// The gap between tabs
	@Override
	public int measureHeight(Theme t, int w) {
		return w / 8;
	}

	@Override
	public void drawPartial(NavigationStack back, GraphicsPainter g, Theme t, int x, int y, int w, int h, boolean overflow) {
		if (overflow && tip != null)
			tip.draw(g, x, y, w, h);
	}

	@Override
	public void drawFull(NavigationStack back, GraphicsPainter g, Theme t, int x, int y, int w, int h, int index, int count, int selected, boolean scrolled) {
		if (index != selected)
			return;
		// Half waves a sixteenth of the height high and an eighth of it long, along the bottom.
		int amp = Math.max(1, h / 16), step = Math.max(2, h / 8), base = y + h - amp - 1;
		g.setStrokeColor(t.selection.accent);
		for (int i = 0; i < w - 1; i += step) {
			int x2 = Math.min(x + i + step, x + w - 1);
			g.drawLine(x + i, base + ((i / step & 1) == 0 ? amp : -amp), x2, base + ((i / step & 1) == 0 ? -amp : amp));
		}
	}
}
