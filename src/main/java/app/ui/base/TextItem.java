/*
 * Wraps a graphics text item as an Item, optionally with a tip drawable beside the text. measure
 * reports the needed width as the text width plus descent padding, with extra room when a tip
 * exists, and place uses the same padding to align the text and tip in a box. caption falls back
 * to the content text unless withCaption set an override.
 */
package app.ui.base;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.Alignment;
import app.text.AppSettings;
import app.ui.Drawable;
import app.ui.Theme;

public class TextItem extends Item {
	Drawable tip;
	app.graphics.TextItem content;
	String overrideText;
	long sortKey;

	public TextItem( String content ) {
		this( new app.graphics.TextItem( content ), null );
	}

	public TextItem( String content, Drawable tooltip ) {
		this( new app.graphics.TextItem( content ), tooltip );
	}

	public TextItem( app.graphics.TextItem content ) {
		this( content, null );
	}

	public TextItem( app.graphics.TextItem content, Drawable tooltip ) {
		this.content = content;
		this.tip = tooltip;
		// Until withKey is called, key() returns Long.MIN_VALUE.
		this.sortKey = Long.MIN_VALUE;
	}
	
	public TextItem withCaption( String caption ) {
		overrideText = caption;
		return this;
	}
	
	public TextItem withKey( long key ) {
		sortKey = key;
		return this;
	}

	@Override public String label() { return content.getText(); }
	public Drawable tip() { return tip; }
	@Override public String caption() { return overrideText == null ? content.getText() : overrideText; }
	@Override public long key() { return sortKey; }

	/**
	 * measure this section
	 *
	 * @return the number of x pixels this section wants to get
	 */
	@Override public int measure( TextMetrics metrics ) {
		int numPixels = metrics.textWidth( content );
		// Without a tip the padding is one descent on each side; with a tip it is four descents
		// plus an ascent, so text 100, descent 3 and ascent 9 give 106 or 121.
		if ( tip == null ) numPixels += 2 * metrics.getDescent();
		else { numPixels += 4 * metrics.getDescent(); numPixels += metrics.getAscent(); }
		return numPixels;
	}

	@Override public void place(
			GraphicsPainter g,
			Theme theme,
			int px,
			int py,
			int pwidth,
			int pheight,
			Alignment align
	) {
		int descent = g.getDescent();
		int ascent = g.getAscent();
		int inc = ascent+descent;
		int cellWidth = g.textWidth( content );
		int cellHeight = g.measureRange( py, pheight );
		// Removes one descent from each side, matching the padding that measure adds.
		pwidth -= 2 * descent; px += descent;
		if ( tip == null ) {
			px += align.offset( pwidth, cellWidth );
			g.drawText( content, px, cellHeight );
		} else {
			int padding = 0;
			int insetWidth = 0;
			// Widens the aligned cell by the inc-sized tip square plus one descent gap.
			cellWidth += inc + descent;
			px += align.offset( pwidth, cellWidth );
			// In auto layout the tip takes the left end and the text shifts right; otherwise the
			// text stays left and the tip starts one descent after the text.
			if ( AppSettings.isAutoLayout() ) padding = inc + descent;
			else insetWidth = cellWidth - inc;
			g.drawText( content, px + padding, cellHeight );
			// The tip is drawn as an inc-by-inc square raised by ascent from cellHeight.
			tip.draw( g, px + insetWidth, cellHeight - ascent, inc, inc );
		}
	}

}
