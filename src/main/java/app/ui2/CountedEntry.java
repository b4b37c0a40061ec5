/*
 * List entry for a MessageBanner that shows the banner's page on click and paints a count badge
 * over its text.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.ui.Theme;

public abstract class CountedEntry extends ListEntry {
	MessageBanner source;

	public CountedEntry(MessageBanner source) {
		super(source.text, source.icon);
		this.source = source;
	}

	@Override
	public void onClick() {
		// The page switch is routed through the banner's document, which supplies the conversation
		// view.
		source.document.runAction(new ActionHandler() {
			@Override
			public void action(ConversationView2 ui) {
				ui.showPage(source);
			}
		});
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	/** Get badge value */
	public abstract int getCount();

	@Override
	protected void drawText(GraphicsPainter g, Theme style, int x, int y, int width,
			int height) {
		super.drawText(g, style, x, y, width, height);
		int cnt = getCount();
		// A count of zero or less draws no badge.
		if (cnt > 0) {
			g.setColor(style.badgeColor);
			// Badge radius comes from the font: ascent 12 and descent 4 give margin 10, with the
			// centre 12 px in from the right edge and 12 px below the top.
			int margin = g.getAscent() - g.getDescent() / 2;
			int badgeX = x + width - margin - 2;
			int badgeY = y + margin + 2;
			// Counts of 100 or more show a fixed symbol so the text fits inside the circle.
			String txt = (cnt < 100) ? Integer.toString(cnt) : "\u221E";
			g.setFillColor(source.document.getSecondaryColor());
			g.drawCircle(badgeX, badgeY, margin);
			g.setStrokeColor(style.window.color);
			g.drawCircle(badgeX, badgeY, margin);
			g.setStrokeColor(style.badgeTextColor);
			g.drawText(txt, badgeX - (g.stringWidth(txt) / 2), badgeY
					+ ((g.getAscent() - g.getDescent()) / 2));
		}

	}

}
