package app.filebrowser;

import app.graphics.GraphicsPainter;
import app.graphics.TextWrapper;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.Layer;

class MessageTextPanel extends ContainerWidget {
	final MessageBox box;

	MessageTextPanel(MessageBox box, ContainerWidget parent, Layer layer) {
		super(parent, layer);
		this.box = box;
	}

	@Override
	public void onPaint(GraphicsPainter g, int width, int height) {
		if(box.callback != null)
			box.callback.draw(g, 0, 0, width, height);
		if(box.message == null) return;
		g.setStrokeColor(theme.textColor);
		g.setFontStyle(theme.defaultFont);
		// Wrapping and layout run only while lines is null; later paints reuse the cached lines
		// and offsets, even if the width has changed.
		if(box.lines == null) {
			int th = box.sideMargin.pixels();
			box.lines = new TextWrapper(box.message.getText(), theme.defaultFont).getAllLines(width - 2 * th);
			// textTop holds the top y offset. It centres the text block in
			// the height left after the buttons and four margins.
			box.textTop = (height - box.buttonHeight - 4 * th - (g.getAscent() + g.getDescent()) * box.lines.length) / 2 + th;

			// The text never starts above one margin, even when it overflows.
			if(box.textTop < th)
				box.textTop = th;
			int max = 0;
			for(String s: box.lines) {
				int w = g.stringWidth(s);
				if(max < w)
					max = w;
			}
			// textInset holds the horizontal offset that centres the widest line.
			box.textInset = (width - max) / 2;
		}
		int v = box.textTop + g.getAscent();
		for(String s: box.lines) {
			// When isLeftToRight() is true, lines start at the shared left offset; otherwise each line
			// ends at the same offset from the right edge.
			int u = Drawable.isLeftToRight() ? box.textInset : width - box.textInset - g.stringWidth(s);
			g.drawText(s, u, v);
			v += g.getAscent() + g.getDescent();
		}
	}
}
