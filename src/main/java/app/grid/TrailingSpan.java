/*
 * Draws what LeadingSpan leaves of a FlexSlot: the width minus the clamped nominal size, on the
 * opposite side.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class TrailingSpan extends Layer {
	final FlexSlot owner;
	TrailingSpan( FlexSlot OWNER ) { super(); owner = OWNER; }
	@Override public void draw( AbstractView context ) {
		int width = owner.getWidth();
		int sizeNominal = owner.sizeSource.pixels();
		// For example, width 200 and size 60 give a trailing area of 140 that starts at x + 60
		// when the flag is active.
		if ( sizeNominal > width ) sizeNominal = width;
		if ( owner.leftFlag.isActive() )
			drawArea( context, owner.getX() + sizeNominal, owner.getY(), width - sizeNominal,
					owner.getHeight() );
		else
			drawArea( context, owner.getX(), owner.getY(), width - sizeNominal, owner.getHeight() );
	}
}
