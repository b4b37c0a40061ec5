/*
 * Measures and draws a record as an icon next to the slot's text, reserving a square of ascent
 * plus descent for the icon and one descent of padding.
 */
package app.list.ui.cell;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.AppSettings;
import app.ui.Drawable;
import app.ui.Theme;
import app.alerts.Slot;
import app.data.Record;

public class ObjectCellFormatter extends ValueFormatter {
	Slot renderer;

	public ObjectCellFormatter(Slot renderer) {
		this.renderer = renderer;
	}

	/** Takes the width of the text, icon, and padding. */
	@Override
	public int measure(Record r, TextMetrics m) {
		// This equals the icon, padding and text widths used by paint; for example, text 40,
		// ascent 10 and descent 3 give 56.
		return m.stringWidth(renderer.toText(r)) +
				m.getAscent() + (2 * m.getDescent());
	}

	/**
	 * Draws the icon and text; which comes first depends on
	 * {@link AppSettings#isAutoLayout()}.
	 */
	@Override
	public void paint(GraphicsPainter g, Theme theme,
			int x, int y, int w, int h, Record data) {
		if (data != null) {
			Drawable icon = renderer.getFormatted(data);
			String text = renderer.toText(data);

			int iconSize = g.getAscent() + g.getDescent();
			int padWidth = g.getDescent();
			int textWidth = g.stringWidth(text);
			// The icon, padding and text are aligned as one block within w.
			int sx = x + renderer.getAlignment().offset(w,
					iconSize + padWidth + textWidth);
			int sy = g.measureRange(y, h);
			int tx = 0;
			int ix = 0;
			if (AppSettings.isAutoLayout()) {
				ix = sx;
				tx = sx + iconSize + padWidth;
			} else {
				tx = sx;
				ix = sx + textWidth + padWidth;
			}
			if (icon != null) {
				// The icon's top sits one ascent above the baseline.
				icon.draw(g, ix, sy - g.getAscent(), iconSize, iconSize);
			}
			g.drawText(text, tx, sy);
		}
	}
}
