/*
 * Drawable that paints a primary and a secondary text line beside an optional square icon;
 * InfoPanel fills its fields.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.ui.Drawable;
import app.ui.Theme;

class ValueLabel extends Drawable {
	Theme style;
	String primaryText;
	String secondaryText;
	Drawable icon;

	@Override
	public void draw(GraphicsPainter g, int x, int y, int width, int height) {
		g.setColor(style.titleColor);
		int margin = (height / 8);
		int vmid = height / 2;
		int textWidth = Math.max(g.stringWidth(primaryText), g.stringWidth(secondaryText));
		// Text width is capped so the icon and margins fit: width 200 and height 40 give margin 5
		// and a cap of 145.
		if (textWidth > width - height - 3 * margin)
			textWidth = width - height - 3 * margin;
		int startx = 0;
		if (icon == null) {
			startx = (width - textWidth) / 2;
		} else {
			// With an icon the whole block is centred: (200-145-5-40)/2 = 5 for the icon, and the
			// text starts at 50.
			startx = width - textWidth - margin - height;
			startx /= 2;
			icon.draw(g, startx, y, height, height);
			startx += height + margin;
		}
		// The clip starts 2 px left of the text and is released after both lines.
		g.clipRect(startx - 2, y, textWidth + 2, height);
		g.drawText(primaryText, startx, vmid - g.getDescent());
		g.setStrokeColor(style.textColor);
		g.drawText(secondaryText, startx, vmid + g.getAscent() + g.getDescent());
		g.restoreClip();
	}

	ValueLabel(Theme style) {
		this.style = style;
		this.secondaryText = "";
		this.primaryText = "";
	}

}
