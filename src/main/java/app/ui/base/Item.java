package app.ui.base;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.Alignment;
import app.ui.Theme;

/**
 * measure reports the width a section wants; place draws it within the bounds given.
 */
public abstract class Item {

	boolean flexible;

	public int weight() {
		return 1;
	}

	/**
	 * measure this section
	 *
	 * @return the number of x pixels this section wants to get
	 */
	public abstract int measure( TextMetrics metrics );

    public abstract void place( GraphicsPainter g, Theme theme, int px, int py, int pwidth, int pheight, Alignment align );

	public abstract String label();

    public abstract String caption();

    public abstract long key();

	/**
	 * Returns this so the call can be chained after construction.
	 */
	public Item setFlexible( boolean flex ) {
		flexible = flex;
		return this;
	}

	public boolean isFlexible() {
		return flexible;
	}

}
