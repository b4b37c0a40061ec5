package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

/**
 * Slots of a GridLayout2 centered as a group between the edges.
 */
class CenterSpan extends Layer {
	final GridLayout2 owner;
	final int index;
	final int length;

	CenterSpan( GridLayout2 OWNER, int INDEX, int LENGTH ) {
		super();
		owner = OWNER;
		index = INDEX;
		length = LENGTH;
	}

	@Override public void draw( AbstractView context ) {
		int trailOff = owner.trailingMargin.pixels();
		int inc = owner.slotSize.pixels() + trailOff;
		// The tabulated center offsets follow the left ones.
		int n = ( owner.offsets == null || index >= GridLayout2.MAX_SLOTS ) ? index * inc
				: owner.offsets[Math.min( owner.leftCount, GridLayout2.MAX_SLOTS ) + index];
		drawArea( context, owner.x + owner.origin + n, owner.y, length * inc - trailOff, owner.height );
	}

	@Override public void setActive( boolean active ) {
		// Center slots own the expand bits 40-59.
		if ( index < GridLayout2.MAX_SLOTS ) owner.setExpandBit( active, index + 40, length );
	}
}
