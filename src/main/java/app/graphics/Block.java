package app.graphics;

import java.util.List;

public abstract class Block {

	double scale;
	
	public void setScale(double d) {
		// Clamps to [0, 1]. This scales the dpi used as a block's first offset.
		scale = (d < 0) ? 0 : (d > 1) ? 1 : d;
	}
	
	public Piece headPiece(TextMetrics metrics, int width, int height, int dpi) {
		return null;
	}
	
	public abstract List bodyPieces(TextMetrics metrics, int width, int height, int dpi);
	
}
