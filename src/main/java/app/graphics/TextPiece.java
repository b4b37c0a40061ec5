/*
 * One wrapped line of text whose width is its font size plus leading; draw places it at a vertical
 * offset, aligned across the page width.
 */
package app.graphics;

import app.text.Alignment;

class TextPiece extends Piece {

	boolean alternate;
	int fontSize;
	int advance;
	int indent;
	int color;
	String text;
	Alignment align;
	
	TextPiece(String s, boolean alt, int color, int size, int leading, int indent, Alignment align) {
		super(size + leading);
		this.alternate = alt;
		this.fontSize = size;
		this.advance = leading;
		this.indent = indent;
		this.color = color;
		this.text = s;
		this.align = align;
	}
	
	@Override
	public void draw(Surface surface, int w, int offset) {
		surface.setColor(color);
		// alternate, which is set from justify, sends fontSize to setScale; otherwise fontSize is
		// passed to setColor.
		if (alternate) {
			surface.setScale(fontSize);
		} else {
			surface.setColor(fontSize);
		}
		// The baseline is the top offset plus the leading plus the ascent, so the text sits below
		// the gap left after the previous line.
		surface.drawAlignedText(text, indent, w + advance + surface.getTextMetrics().getAscent(), surface.pageWidth, align);
	}

}
