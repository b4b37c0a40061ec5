/*
 * Abstract banner widget for a sheet session that draws an icon and one line of text; its height
 * is fixed by measure.
 */
package app.ui2;

import app.alerts.SheetSession;
import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.AppSettings;
import app.ui.Drawable;
import app.ui.Theme;
import app.ui.Widget;

public abstract class MessageBanner extends Widget
{
	static final double PADDING_RATIO = 0.45;
	public static final String TITLE = "Messenger";
	SheetSession document;
	app.graphics.TextItem text;
	Drawable icon;
	public MessageBanner(final SheetSession document, final String title, final app.graphics.TextItem text, final Drawable icon)
	{
		super(title);
		this.document = document;
		this.text = text;
		this.icon = icon;
	}
	public SheetSession getDocument()
	{	return this.document;
	}
	@Override
	public int measure(final TextMetrics g, final Theme theme)
	{	return AppSettings.scaled(1.9);
	}
	@Override
	public void paint(final GraphicsPainter renderer, final Theme theme, int x, final int y, int w, final int h, final boolean f)
	{	renderer.setFontStyle(theme.defaultFont);
		int descent = renderer.getDescent();
		// PADDING_RATIO gives the icon's square size. In both layouts the text area loses that
		// size plus the descent.
		int iconSizeApply = AppSettings.scaled(PADDING_RATIO);
		// With auto layout the icon sits at the left and x moves past it; otherwise the icon sits
		// at the right edge and x stays where it is.
		if( AppSettings.isAutoLayout() ) {
			this.icon.draw(renderer, x+descent, y+(h-iconSizeApply)/2, iconSizeApply, iconSizeApply);
			x += iconSizeApply+descent;
		}
		else {
			this.icon.draw(renderer, x+w-iconSizeApply-descent, y+(h-iconSizeApply)/2, iconSizeApply, iconSizeApply);
		}
		renderer.setStrokeColor(theme.textColor);
		w -= iconSizeApply+descent;
		renderer.clipRect(x,y, w,h);
		final int textWidth = renderer.textWidth(this.text);
		// Text that fits is centred: for a width of 200 and text of 120, x moves by 40. Wider text
		// keeps its start under auto layout, or is right-aligned otherwise, and the clip hides the
		// overflow.
		if( textWidth<w ) {
			x += (w-textWidth)/2;
		}
		else if( AppSettings.isAutoLayout() ){
			x += 0;
		}
		else {
			x += w-textWidth;
		}
		renderer.drawText(this.text, x, renderer.measureRange(y, h));
		renderer.restoreClip();
	}
}
