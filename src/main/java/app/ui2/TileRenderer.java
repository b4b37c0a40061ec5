/*
 * Draws a header for a share target over the background manager's background. It lays a
 * translucent band across the top, then divider lines at the bottom edge. On the band it centres
 * the bold title with the form logo to its left, followed by the subtitle in the secondary font.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.ui.Drawable;
import app.ui.ShareTarget;
import app.ui.Theme;

class TileRenderer extends Drawable
{
	final MainScreen2 form;
	Theme theme;
	ShareTarget target;
	BackgroundManager backgroundManager;
	TileRenderer(MainScreen2 form, Theme theme, ShareTarget target, BackgroundManager backgroundManager)
	{
		this.form = form;
		this.theme = theme;
		this.target = target;
		this.backgroundManager = backgroundManager;
	}

	public void draw(GraphicsPainter painter, int x, int y, int width, int height)
	{
		// The background is drawn scaleValue(0.4) taller than the given height.
		backgroundManager.getBackground().draw(painter, x, y, width, height + scaleValue(0.4));
		int trim = scaleValue(0.84);
		int d = scaleValue(0.42);
		//fill colour at 75% opacity
		painter.setFillColor(0xc0000000 | theme.tileStyle.fillColor);
		painter.drawRect(x, y, width, trim);
		painter.setStrokeColor(theme.list.lineColor);
		painter.drawLine(0, height - 1, width, height - 1);
		// The accent line, one pixel above the bottom line, is skipped when its colour equals
		// 0xffffffff.
		if (theme.list.accentLineColor != 0xffffffff)
		{
			painter.setStrokeColor(theme.list.accentLineColor);
			painter.drawLine(0, height - 2, width, height - 2);
		}
		painter.setStrokeColor(theme.tileStyle.titleColor);
		painter.setFontStyle(theme.boldFont);
		int w = painter.stringWidth(target.getTitle()) + painter.getTextMetrics().getLeading();
		int x0 = x + (width - w) / 2;
		int y0 = y + painter.measureRange(1, trim);
		// The logo is a d-sized square placed one descent left of the title and centred vertically
		// in the band.
		form.logoIcon.draw(painter, x0 - d - painter.getDescent(), (trim - d) / 2, d, d);
		painter.drawText(target.getTitle(), x0, y0);
		x0 = x0 + w;
		// The subtitle starts right after the title and its leading, raised by half an ascent.
		y0 = y0 - painter.getAscent() / 2;
		painter.setFontStyle(theme.secondaryFont);
		painter.drawText(target.getSubtitle(), x0, y0);
	}
}
