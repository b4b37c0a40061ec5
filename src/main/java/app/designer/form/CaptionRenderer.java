/*
 * Draws a caption tile: a partly transparent box in the theme background colour, the title centred
 * at the vertical middle in bold, and the subtitle centred below it in the secondary font.
 */
package app.designer.form;

import app.graphics.GraphicsPainter;
import app.ui.Drawable;
import app.ui.Theme;

class CaptionRenderer extends Drawable {
	Theme context;
	String title;
	String subtitle;

	CaptionRenderer(Theme context, String title, String subtitle) {
		this.context = context;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public void draw(GraphicsPainter dc, int x, int y, int w, int h) {
		// ORs a fixed alpha of 0xa0 into the top byte of the background colour, so the box lets
		// the content behind it show through.
		dc.setFillColor(0xa0000000 | context.background);
		dc.drawRect(x, y, w, h);
		dc.setStrokeColor(context.textColor);
		dc.setScale(1.0);
		dc.setFontStyle(context.boldFont);
		y += h / 2;
		dc.drawText(title, x + (w - dc.stringWidth(title)) / 2, y);
		// The gap below the title baseline is twice the descent, and the subtitle baseline then
		// adds its own ascent.
		y += 2 * dc.getDescent();
		dc.setFontStyle(context.secondaryFont);
		dc.drawText(subtitle, x + (w - dc.stringWidth(subtitle)) / 2, y + dc.getAscent());
	}
}
