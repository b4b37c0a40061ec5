/*
 * Lays out spans of equal-sized slots in left, right and center groups. The span methods hand out
 * consecutive slot indices per group, setExpandBit edits expandMask, and onLayout turns that mask
 * into pixel offsets in which slots with a clear bit take no space. offsetOf then maps an index to
 * an x position from the left, or mirrored from the right edge.
 */
package app.grid;

import app.ui.BoundedElement;
import app.ui.ContainerWidget;
import app.ui.Layer;
import app.ui.base.Length;

public class GridLayout2 extends BoundedElement {
	static final int MAX_SLOTS = 20;
	/**
	 * The low 60 bits are set, one per slot: onLayout reads left slots from bit 0, right slots
	 * from bit 20 and center slots from bit 40.
	 */
	static final long ALL_SLOTS_MASK = 0xFFFFFFFFFFFFFFFL;

	Length slotSize;
	Length leadingMargin;
	Length trailingMargin;
	BooleanRule flexFlag;
	int leftCount;
	int rightCount;
	int centerCount;
	int origin;
	long expandMask;
	/**
	 * Null while every mask bit is set; otherwise it holds left offsets at the front, center
	 * offsets after them, and right offsets counted back from the end.
	 */
	int[] offsets;

	public GridLayout2( ContainerWidget PARENT, Length SLOT_SIZE ) {
		this( PARENT, null, null, SLOT_SIZE );
	}
	public GridLayout2( ContainerWidget PARENT, Layer CONTENT, Length SLOT_SIZE ) {
		this( PARENT, CONTENT, null, SLOT_SIZE );
	}
	public GridLayout2( ContainerWidget PARENT, BooleanRule FLEX_FLAG, Length SLOT_SIZE ) {
		this( PARENT, null, FLEX_FLAG, SLOT_SIZE );
	}
	public GridLayout2( ContainerWidget PARENT, Layer CONTENT, BooleanRule FLEX_FLAG,
			Length SLOT_SIZE ) {
		super( PARENT, CONTENT );
		flexFlag = FLEX_FLAG;
		slotSize = SLOT_SIZE;
		leadingMargin = Length.none();
		trailingMargin = Length.none();
		expandMask = ALL_SLOTS_MASK;
	}

	public GridLayout2 setLeadingMargin( Length LENGTH ) {
		leadingMargin = LENGTH;
		requestRefresh();
		return this;
	}
	public GridLayout2 setTrailingMargin( Length LENGTH ) {
		trailingMargin = LENGTH;
		requestRefresh();
		return this;
	}
	public GridLayout2 setMargins( Length LEADING, Length TRAILING ) {
		leadingMargin = LEADING;
		trailingMargin = TRAILING;
		requestRefresh();
		return this;
	}
	
	
	@Override public void onLayout() {
		int trailOff = trailingMargin.pixels();
		// Each slot advances by its size plus the trailing margin; the last trailing gap is added
		// back when centering.
		int slotInc = slotSize.pixels() + trailOff;
		if ( expandMask != ALL_SLOTS_MASK ) {
			int scanLeft = MAX_SLOTS;
			if ( leftCount < MAX_SLOTS ) scanLeft = leftCount;
			int scanRight = MAX_SLOTS;
			if ( rightCount < MAX_SLOTS ) scanRight = rightCount;
			int scanCenter = MAX_SLOTS;
			if ( centerCount < MAX_SLOTS ) scanCenter = centerCount;
			// The array only grows, so it can be longer than the three clamped counts add up to.
			if ( offsets == null || offsets.length < scanLeft + scanRight + scanCenter )
				offsets = new int[scanLeft + scanRight + scanCenter];
			int runningOffset = leadingMargin.pixels();
			long flag = 1L;
			for ( int i = 0; i < scanLeft; ++i ) {
				offsets[i] = runningOffset;
				// A slot with a clear bit still gets an offset but adds no width, so the next slot
				// starts at the same place.
				if ( (expandMask & flag) != 0L ) runningOffset += slotInc;
				flag <<= 1;
			}
			runningOffset = leadingMargin.pixels();
			flag = 1L << MAX_SLOTS;
			for ( int j = 0; j < scanRight; ++j ) {
				offsets[offsets.length - j - 1] = runningOffset;
				if ( (expandMask & flag) != 0L ) runningOffset += slotInc;
				flag <<= 1;
			}
			runningOffset = 0;
			flag = 1L << 40;
			for ( int k = 0; k < scanCenter; ++k ) {
				offsets[scanLeft + k] = runningOffset;
				if ( (expandMask & flag) != 0L ) runningOffset += slotInc;
				flag <<= 1;
			}
			// Centers the center group; for example, width 300 with two open slots of 40 plus
			// margin 10 gives (300 - 100 + 10) / 2 = 105.
			origin = ( width - runningOffset + trailOff ) / 2;
		} else {
			offsets = null;
			origin = ( width - slotInc * centerCount + trailOff ) / 2;
		}
	}

	int offsetOf( int i, int length, boolean pointingDown ) {
		int leadOff = leadingMargin.pixels();
		int trailOff = trailingMargin.pixels();
		int inc = slotSize.pixels() + trailOff;
		// Without stored offsets, lead 5, slot 40, trail 10 and i 2 give 5 + 2 * 50 = 105.
		int n = leadOff + i * inc;
		if ( offsets != null && i < MAX_SLOTS ) {
			n = offsets[pointingDown ? i : offsets.length - 1 - i];
		}
		if ( flexFlag != null ) pointingDown = flexFlag.resolve( pointingDown );
		if ( pointingDown ) return x + n;
		// The span's right edge sits n from the right edge; for example, x 0, width 300, n 5,
		// length 2, inc 50 and trail 10 give 205.
		return x + width - n - length * inc + trailOff;
	}
	
	void setExpandBit( boolean highOrLow, int i, int length ) {
		// This builds a mask of length bits starting at bit i; for example, i 2 and length 3 give
		// binary 11100. requestRefresh is called only when the mask actually changes.
		long mask = ( ( 1L << length ) - 1L ) << i;
		long newMask = expandMask;
		if ( highOrLow ) newMask |= mask;
		else newMask &= ~mask;
		if ( expandMask != newMask ) {
			expandMask = newMask;
			requestRefresh();
		}
	}

	public Layer leftSpan() { return leftSpan( 1 ); }
	public Layer leftSpan( int length ) {
		int i = leftCount;
		// A length below 1 still claims one slot, though the span receives the raw length.
		leftCount += ( length > 1 ) ? length : 1;
		return new LeftSpan( this, i, length );
	}
	public Layer rightSpan() { return rightSpan( 1 ); }
	public Layer rightSpan( int length ) {
		int i = rightCount;
		rightCount += ( length > 1 ) ? length : 1;
		return new RightSpan( this, i, length );
	}
	public Layer centerSpan() { return centerSpan( 1 ); }
	public Layer centerSpan( int length ) {
		int i = centerCount;
		centerCount += ( length > 1 ) ? length : 1;
		return new CenterSpan( this, i, length );
	}

}
