/*
 * Base for one popup entry: wraps its text into the space beside an icon, keeps at most maxItems
 * lines, and precomputes its height so CommentPopup can stack entries and map pointer positions
 * onto them. Subclasses supply activate.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.graphics.TextWrapper;
import app.text.AppSettings;
import app.ui.Drawable;
import app.ui.Theme;

abstract class PopupItem {
	
	int padding;
	int height;
	int textWidth;
	boolean visible;
	Drawable icon;
	String[] lines;
	
	PopupItem(TextMetrics m, Drawable drawable, String text, int itemWidth, int border)  { 
		icon = drawable;
		padding = border;
		// The icon is as wide as the font ascent and five paddings surround icon and text.
		// Example: item width 300, ascent 12, padding 4 give 300 - 12 - 20 = 268.
		textWidth = itemWidth - m.getAscent() - border*5; // does not include width of icon
		TextWrapper w = new TextWrapper(text, m);
		lines = w.getAllLines(textWidth);
		if(lines.length > CommentPopup.maxItems) {
			String[] src = lines;
			lines = new String[CommentPopup.maxItems]; // truncate very long comments
			for(int i = 0; i < CommentPopup.maxItems; i++)
				lines[i] = src[i];
		}
		// One padding above and below plus one ascent + descent per line; 15 kept lines of height
		// 16 with padding 4 give 248.
		height = 2*border + lines.length * (m.getAscent() + m.getDescent());
		visible = true;
	}
	
	void draw(GraphicsPainter painter, Theme theme, int x, int y) {
		int sepWidth = painter.getAscent(); 
		int high = painter.getAscent() + painter.getDescent();
		int iconWidth = sepWidth;
		int left = x + padding*4 + iconWidth;
		// The icon sits two paddings in; the text column starts four paddings plus the icon width
		// in.
		icon.draw(painter, x + 2*padding, y + padding + painter.getDescent(), iconWidth, iconWidth); 
		painter.clipRect(left, y, textWidth, height);
		painter.setColor(theme.primary);
		painter.setStrokeColor(theme.accent.highlight);
		// Without auto layout each line is right-aligned to the column's right edge; the clip
		// keeps long lines inside the column.
		if(!AppSettings.isAutoLayout())
			left += textWidth; // start to the right
		int vOffset = y + padding + painter.getAscent();
		for(String text : lines) {
			if(AppSettings.isAutoLayout())
				painter.drawText(text, left, vOffset);
			else
				painter.drawText(text, left - painter.stringWidth(text), vOffset);
			vOffset += high;
		}
		painter.restoreClip();
	}
	
	abstract void activate();

}
