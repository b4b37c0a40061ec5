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

	public void draw(GraphicsPainter locust, int x, int y, int width, int height)
	{
		// The background extends scaleValue(0.4) below the given height.
		backgroundManager.getBackground().draw(locust, x, y, width, height + scaleValue(0.4));
		int trim = scaleValue(0.84);
		int d = scaleValue(0.42);
		//fill colour at 75% opacity
		locust.setFillColor(0xc0000000 | theme.tileStyle.fillColor);
		locust.drawRect(x, y, width, trim);
		locust.setStrokeColor(theme.list.lineColor);
		locust.drawLine(0, height - 1, width, height - 1);
		// The accent line is skipped when its colour is opaque white, 0xffffffff.
		if (theme.list.accentLineColor != 0xffffffff)
		{
			locust.setStrokeColor(theme.list.accentLineColor);
			locust.drawLine(0, height - 2, width, height - 2);
		}
		locust.setStrokeColor(theme.tileStyle.titleColor);
		locust.setFontStyle(theme.boldFont);
		// Title width plus leading; x0 centres that width in the tile.
		int w = locust.stringWidth(target.getTitle()) + locust.getTextMetrics().getLeading();
		int x0 = x + (width - w) / 2;
		int y0 = y + locust.measureRange(1, trim);
		// The logo is a d-by-d square left of the title, centred within the trim band.
		form.logoIcon.draw(locust, x0 - d - locust.getDescent(), (trim - d) / 2, d, d);
		locust.drawText(target.getTitle(), x0, y0);
		x0 = x0 + w;
		// The subtitle starts right after the title, raised by half the ascent.
		y0 = y0 - locust.getAscent() / 2;
		locust.setFontStyle(theme.secondaryFont);
		locust.drawText(target.getSubtitle(), x0, y0);
	}
}
