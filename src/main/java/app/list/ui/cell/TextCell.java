package app.list.ui.cell;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.AppSettings;
import app.ui.Drawable;
import app.alerts.Slot;
import app.data.Record;

public class TextCell extends CellSizer {
	static final int ROW_TEXT_LIMIT = 25;
	/**
	 * Text over 25 chars is cut to 23 plus " ...", e.g. 30 chars become 27.
	 */
	static final int TEXT_TRUNCATE_AT = ROW_TEXT_LIMIT - 2;
	Slot renderer;
	Record row;
	String cachedText;
	long cachedTime;

	public TextCell(Record row, Slot renderer) {
		this.row = row;
		this.renderer = renderer;
		this.cachedText = "";
		// Since -1 differs from the row's timestamp, the first measure loads the text; a row whose
		// timestamp is itself -1 keeps "".
		this.cachedTime = -1L;
	}

	/**
	 * Refreshes the cached text when the row's timestamp changed and returns
	 * the width of text, icon and padding.
	 * (@inheritDoc)
	 */
	@Override
	public int measure(TextMetrics t) {
		long time = row.getTimestamp();
		// The cache is keyed on the row timestamp; a change that leaves the timestamp alone keeps
		// the old text.
		if (cachedTime != time) {
			cachedTime = time;
			cachedText = renderer.toDisplay(row).trim();
			if (cachedText.length() > ROW_TEXT_LIMIT) {
				cachedText = cachedText.substring(
						0, TEXT_TRUNCATE_AT) + " ...";
			}
		}
		return t.stringWidth(cachedText) +
				t.getAscent() + (2 * t.getDescent());
	}

	/**
	 * Draws the icon and the cached text; the icon goes first when
	 * {@link AppSettings#isAutoLayout()} is true and last otherwise.
	 */
	@Override
	public void paint(GraphicsPainter g, int x, int y, int w) {
		// Draws the text cached by measure; painting before any measure draws no text.
		Drawable icon = renderer.getFormatted(row);
		int iconSize = g.getAscent() + g.getDescent();
		int ix = 0;
		int sx = 0;
		if (AppSettings.isAutoLayout()) {
			ix = x;
			sx = x + iconSize + g.getDescent();
		} else {
			// Without auto layout the icon is pushed to the right edge of w.
			ix = x + w - iconSize;
			sx = x;
		}
		if (icon != null) {
			// State is saved and restored so whatever the icon changes does not carry into the
			// text drawing.
			g.saveState();
			icon.draw(g, ix, y - g.getAscent(), iconSize, iconSize);
			g.restoreState();
		}
		if (cachedText.length() > 0) {
			g.drawText(cachedText, sx, y);
		}
	}
}
