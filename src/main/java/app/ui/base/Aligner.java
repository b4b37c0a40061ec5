/*
 * Computes an int from a sub offset, a sub size and a super size.
 */
package app.ui.base;

public abstract class Aligner {
	public abstract int compute( int subOffset, int subSize, int superSize );
}
