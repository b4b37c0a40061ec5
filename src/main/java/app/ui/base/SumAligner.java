/*
 * Returns the end of the sub span, subOffset plus subSize, and ignores superSize.
 */
package app.ui.base;

public class SumAligner extends Aligner {
	@Override public int compute( int subOffset, int subSize, int superSize ) {
		return subOffset + subSize;
	}
}
