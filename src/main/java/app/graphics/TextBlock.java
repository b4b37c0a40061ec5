/*
 * Wraps its text to the given width and yields one text piece per line. When there is more than
 * one line, the first is marked as leading a group and the last as trailing one.
 */
package app.graphics;

import app.text.Alignment;
import java.util.ArrayList;
import java.util.List;

public class TextBlock extends Block {

	double indentRatio;
	double lineWidth;
	int color;
	String text;
	
	public TextBlock(String text, double indentRatio) {
		this.text = text;
		this.indentRatio = indentRatio;
	}
	
	public void setLineWidth(double d) {
		this.lineWidth = d;
	}
	
	public void setColor(int n) {
		this.color = n;
	}
	
	@Override
	public List bodyPieces(TextMetrics metrics, int width, int height, int dpi) {
		ArrayList list = new ArrayList();
		// Font size and indent scale with dpi. For example, ratio 0.2 at dpi 72 gives
		// size 14.
		int fontSize = (int) (indentRatio * dpi);
		// lineWidth is scaled by dpi and passed to each piece as its indent; for example, 0.5 at
		// dpi 72 gives 36.
		int max = (int) (lineWidth * dpi);
		metrics.setPrimarySize(fontSize);
		String[] txt = new TextWrapper(text, metrics).getAllLines(width);
	
		for (int i = 0; i < txt.length; i++) {
			TextPiece piece = new TextPiece(txt[i], true, color, fontSize, metrics.getLeading(), max, Alignment.BEGIN);
			// A single-line block sets neither flag.
			if (i == 0 && txt.length > 1) piece.leadsGroup = true;
			if (i == txt.length - 1 && txt.length > 1) piece.trailsGroup = true;
			list.add(piece);
		}
		return list;
	}

}
