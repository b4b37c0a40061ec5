/*
 * Draws the leading area of a FlexSlot at the slot's nominal size, placed at the left edge when
 * its flag is active and otherwise at the right edge.
 */
package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

class LeadingSpan extends Layer {
	final FlexSlot owner;
	LeadingSpan( FlexSlot OWNER ) { super(); owner = OWNER; }
	@Override public void draw( AbstractView context ) {
		int width = owner.getWidth();
		int sizeNominal = owner.sizeSource.pixels();
		// The clamp keeps the area inside the slot; for example, size 80 in width 50 draws 50.
		if ( sizeNominal > width ) sizeNominal = width;
		if ( owner.leftFlag.isActive() )
			drawArea( context, owner.getX(), owner.getY(), sizeNominal, owner.getHeight() );
		else drawArea( context, owner.getX() + width - sizeNominal, owner.getY(), sizeNominal,
				owner.getHeight() );
	}
}
