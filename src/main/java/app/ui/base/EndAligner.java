package app.ui.base;

public class EndAligner extends Aligner {
	@Override public int compute( int subOffset, int subSize, int superSize ) {
		// superSize 100 and subSize 20 give 80; subOffset is not used.
		return superSize - subSize;
	}
}
