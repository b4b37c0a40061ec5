package app.grid;

import app.ui.AbstractView;
import app.ui.Layer;

/**
 * Slots of a GridLayout2 counted from the leading edge.
 */
class LeftSpan extends Layer {
	final GridLayout2 owner;
	final int index;
	final int length;

	LeftSpan( GridLayout2 OWNER, int INDEX, int LENGTH ) {
		super();
		owner = OWNER;
		index = INDEX;
		length = LENGTH;
	}

	@Override public void draw( AbstractView context ) {
		int trailOff = owner.trailingMargin.pixels();
		int inc = owner.slotSize.pixels() + trailOff;
		drawArea( context, owner.offsetOf( index, length, true ), owner.y, length * inc - trailOff, owner.height );
	}

	@Override public void setActive( boolean active ) {
		// Left slots own the expand bits 0-19.
		if ( index < GridLayout2.MAX_SLOTS ) owner.setExpandBit( active, index, length );
	}
}
