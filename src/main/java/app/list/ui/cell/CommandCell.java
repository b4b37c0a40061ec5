/*
 * Draws a command entry: the scope text with a bracketed count, a coloring caption above the
 * middle, and a status flag icon, mirrored by the auto layout setting.
 */
package app.list.ui.cell;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.text.AppSettings;
import app.text.Messages;
import app.ui.Drawable;
import app.ui.Theme;
import app.data.Scope;

public class CommandCell extends Drawable {
	Theme style;
	TextItem countLabel;
	TextItem colorLabel;
	int count;

	public CommandCell(Theme style, String color, Scope source,
			int count, int filters) {
		this.style = style;
		// The field holds the filters argument, which drives the status flag; the count argument
		// only reaches the label text.
		this.count = filters;
		countLabel = WidthUtil.withCount(
				source.getText(), count);
		colorLabel = Messages.get("command_coloring");
	}

	@Override
	public void draw(GraphicsPainter g, int x, int y, int w, int h) {
		boolean leftLayout = AppSettings.isAutoLayout();
		// This starts one ascent in from the left edge, or from the right edge otherwise; for
		// example, x=10, w=200 and ascent 12 give 22 or 198.
		int sx = leftLayout ? (x + g.getAscent()) : (x + w - g.getAscent());
		int midY = y + (h / 2);
		int sy = midY + g.getDescent();
		g.setColor(style.iconColor);
		int iconSize = g.getAscent() + g.getDescent();
		int textx, iconx;
		int pad = g.getDescent();
		if (leftLayout) {
			iconx = sx;
			textx = iconx + iconSize + pad;
		} else {
			// In right layout, the icon ends at sx and the text sits to its left, after one
			// descent of padding.
			iconx = sx - iconSize;
			textx = iconx - g.textWidth(countLabel)
					- pad;
		}
		g.setStrokeColor(style.labelOpacity);
		g.drawText(countLabel, textx, sy + g.getAscent());
		g.setStrokeColor(style.textColor);
		g.drawText(colorLabel, (leftLayout ? x :
				(x + w - g.textWidth(colorLabel))), midY - g.getDescent());
		StatusIcon.paintStatusFlag(g, style, iconx, sy,
				iconSize, count, true);
	}
}
