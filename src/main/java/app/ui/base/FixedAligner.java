/*
 * Ignores all three inputs and returns the pixels of a length that is given directly or in points.
 */
package app.ui.base;

public class FixedAligner extends Aligner {
	Length size;
	public FixedAligner( double points ) {
		size = Length.ofPoints( points );
	}
	public FixedAligner( Length length ) {
		size = length;
	}
	@Override public int compute( int subOffset, int subSize, int superSize ) {
		return size.pixels();
	}
}
