/*
 * Base class for list cells: each entry paints a rounded cell tinted by its own variant, then an
 * icon and up to two wrapped text lines. applyStyle must run before draw, because it computes the
 * tint and corner size that draw uses; EntryList calls it for every item. The wrapped lines are
 * cached and rebuilt only when the item's text changes.
 */
package app.ui2;

import app.graphics.ColorUtil;
import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.graphics.TextWrapper;
import app.text.AppSettings;
import app.text.Alignment;
import app.ui.Drawable;
import app.ui.Theme;
import app.ui.base.ColorFilter;

/**
 * Entry with a tinted rounded background, an icon and a wrapped title.
 */
public abstract class ListEntry {

	public ListEntry(TextItem item, Drawable icon) {
		this.item = item;
		this.icon = icon;
		// pick a variant different from the two previously used ones
		do {
			variant = (int) Math.floor(Math.random() * 5);
		} while (variant == lastVariant || variant == previousVariant);
		previousVariant = lastVariant;
		lastVariant = variant;
	}

	void applyStyle(Theme style) {
		// Corner rounding is half the theme's corner radius.
		cellHeight = style.sizes.cornerRadius / 2;
		ColorFilter mild = style.color("mild", 4078645);
		ColorFilter garish = style.color("garish", 6578253);
		// The variant, 0 to 4, becomes a factor of 0, 0.25, 0.5, 0.75 or 1 that is passed together
		// with the two theme colors.
		tint = ColorUtil.blendWithAlpha(mild.color(style), garish.color(style), ((double)variant) / 4, 0.65);
	}

	/** Called when clicked */
	public abstract void onClick();

	public abstract boolean isEnabled();

	void draw(GraphicsPainter g, Theme style, int x, int y, int width, int height) {
		g.setFillColor(tint);
		g.drawRoundRect(x, y, width, height, cellHeight);
		g.setStrokeColor(style.window.color);
		g.drawRoundRect(x, y, width, height, cellHeight);
	}

	protected void drawCentered(GraphicsPainter g, String str, int x, int y,
			int width) {
		int strW = g.stringWidth(str);
		// A string that fits is centred: width 100 and string 60 give x+20. A wider string starts
		// at x in auto layout; otherwise it starts at x+width-strW, for example x-20, so its end
		// meets the right edge.
		x += (strW < width ? (width - strW) / 2
				: (AppSettings.isAutoLayout() ? 0 : width - strW));
		g.drawText(str, x, y);
	}

	protected void drawText(GraphicsPainter g, Theme style, int x, int y,
			int width, int height) {
		g.setStrokeColor(style.textColor);
		String tmpstr = item.getText();
		// The wrap cache is rebuilt when it is missing or when getText returns a different String
		// object than last time.
		if ((title == null) || (lastText != tmpstr)) {
			lastText = tmpstr;
			// Cells narrower than ten of the widest characters get no text.
			if (width < g.getMaxCharWidth() * 10) {
				title = "";
				subtitle = null;
			} else {
				String[] lines = new TextWrapper(lastText, g.getTextMetrics())
						.getAllLines(width);
				title = lines.length == 0 ? "" : lines[0];
				subtitle = lines.length < 2 ? null : lines[1];
			}
		}

		int ascent = g.getAscent();
		int descent = g.getDescent();
		// The icon gets the height minus two text lines: height 80, ascent 12 and descent 4 give a
		// 48 px icon, centred horizontally at the top; below 8 px it is skipped.
		int iconSize = height - 2 * (ascent + descent);

		if (iconSize >= 8) {
			int hMargin = (width - iconSize) / 2;
			icon.draw(g, x + hMargin, y, iconSize, iconSize);
		}
		g.setStrokeColor(style.label.value);
		// Draw text

		int titleY;
		// A single line sits on the bottom baseline; with a subtitle, the subtitle takes the
		// bottom and the title moves up one line.
		if (subtitle == null) {
			titleY = y + height - descent;
		} else {
			titleY = y + height - 2 * descent - ascent;
			g.drawText(subtitle, x + Alignment.CENTER.offset(width, g.stringWidth(subtitle)), y
					+ height - descent);
		}
		g.drawText(title, x + Alignment.CENTER.offset(width, g.stringWidth(title)), titleY);

	}

	static private final double MARGIN = 5;
	private static int lastVariant = -1;
	private static int previousVariant = -1;

	int tint;
	TextItem item;
	Drawable icon;
	int variant;

	int cellHeight;
	String lastText;
	String title;
	String subtitle;
}
