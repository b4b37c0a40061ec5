/*
 * Wraps its text to the given width and turns each wrapped line into a text piece sized from
 * indentRatio times dpi. The justify flag picks which metrics size is set before wrapping, and it
 * is passed on to every piece.
 */
package app.graphics;

import app.text.Alignment;
import java.util.ArrayList;
import java.util.List;

public class JustifiedTextBlock extends Block {

	double indentRatio;
	String text;
	int color;
	boolean justify;
	Alignment align;
	
	public JustifiedTextBlock(String text, double indentRatio) {
		this.text = text;
		this.indentRatio = indentRatio;
		this.justify = true;
		this.align = Alignment.BEGIN;
	}
	
	public void setJustify(boolean b) {
		justify = b;
	}
	
	public void setAlign(Alignment align) {
		this.align = align;
	}
	
	public void setColor(int n) {
		this.color = n;
	}
	
	@Override
	public List bodyPieces(TextMetrics metrics, int width, int height, int dpi) {
		ArrayList list = new ArrayList();
		// For example, ratio 0.25 at dpi 72 gives font size 18; the cast truncates any fraction.
		int fontSize = (int) (indentRatio * dpi);
		// justify also chooses setScale or setColor when each TextPiece is drawn.
		if (justify) {
			metrics.setPrimarySize(fontSize);
		} else {
			metrics.setSecondarySize(fontSize);
		}
		String[] txt = new TextWrapper(text, metrics).getAllLines(width);
	
		for (int i = 0; i < txt.length; i++) {
			TextPiece piece = new TextPiece(txt[i], justify, color, fontSize, metrics.getLeading(), 0, align);
			// Every line leads a group except each fifth one (index 4, 9, ...), and the last line
			// always does.
			if (i % 5 < 4 || i == txt.length - 1) piece.leadsGroup = true;
			list.add(piece);
		}
		return list;
	}

}
