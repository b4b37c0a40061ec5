package app.ui.base;

public class EndAligner extends Aligner {
	@Override public int compute( int subOffset, int subSize, int superSize ) {
		// superSize 100 and subSize 20 give 60; subOffset is not used.
		return superSize - 2 * subSize;
	}
}
