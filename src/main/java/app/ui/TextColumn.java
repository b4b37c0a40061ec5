package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.graphics.TextMetrics;
import app.text.Alignment;

/**
 * A column displays the row's value in its default string form
 * or with a specific column implementation.
 *
 */
public abstract class TextColumn extends AbstractItem {
	public TextColumn() {
	}

	public TextColumn(TextItem label) {
		super(label);
	}

	public TextColumn(TextItem label, Alignment alignment) {
		super(label, alignment);
	}

	/**
	 * Returns the item's text in the column specific format.
	 *
	 * @param item the model object for a row
	 * @return text to paint
	 */
	public abstract String getText(Object item);

	@Override
	public int measure(Object item, TextMetrics metrics) {
		return metrics.stringWidth(getText(item));
	}

	/**
	 * Returns the text to paint in the column header.
	 *
	 * @return text to paint
	 */
	public String getHeaderText() {
		// default implementation returns null, i.e. column is drawn w/o a label
		return null;
	}

	public void paintHeader(GraphicsPainter painter, Theme theme, int x, int y, int w, int h) {
		String caption = getHeaderText();
		// The header is drawn when there is a caption or a sort mark. With only a mark, the glyph
		// stands alone; otherwise it follows the caption after a space.
		if (caption != null || selectedIndex != 0) {
			if (selectedIndex != 0) {
				// append the sort direction glyph
				String triangle = theme.glyphs.getGlyph(selectedIndex > 0 ? 45 : 44).getText();
				caption = caption == null || caption.length() == 0 ? triangle : caption + " " + triangle;
			}
			painter.setColor(theme.headerColor);
			painter.setStrokeColor(theme.textColor);
			// The x offset comes from the alignment, given the column width and the text width.
			painter.drawText(caption, x + alignment.offset(w, painter.stringWidth(caption)), painter.measureRange(y, h));
		}
	}

	@Override
	public void paint(GraphicsPainter painter, Theme theme, int x, int y, int w, int h, Object item) {
		String caption = getText(item);
		// Null or empty text paints nothing.
		if (caption == null || caption.length() <= 0)
			return;

		painter.drawText(caption, x + alignment.offset(w, painter.stringWidth(caption)), painter.measureRange(y, h));
	}
}
