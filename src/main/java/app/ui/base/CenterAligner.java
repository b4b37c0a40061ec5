/*
 * Returns (superSize + subOffset - subSize) / 2, truncated; for example, 100, 10 and 20 give 45.
 */
package app.ui.base;

public class CenterAligner extends Aligner {
	@Override public int compute( int subOffset, int subSize, int superSize ) {
		return ( superSize + subOffset - subSize ) / 2;
	}
}
