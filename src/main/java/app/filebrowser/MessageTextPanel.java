package app.filebrowser;

import app.graphics.GraphicsPainter;
import app.graphics.TextWrapper;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.Layer;

class MessageTextPanel extends ContainerWidget {
	final MessageBox host2;

	MessageTextPanel(MessageBox box, ContainerWidget parent, Layer layer) {
		super(parent, layer);
		this.host2 = box;
	}

	@Override
	public void onPaint(GraphicsPainter g, int width, int height) {
		if(host2.callback != null)
			host2.callback.draw(g, 0, 0, width, height);
		if(host2.message == null) return;
		g.setOpacity(theme.textColor);
		g.setFontStyle(theme.defaultFont);
		// Wrapping and layout run only while lines is null; later paints reuse the cached lines
		// and offsets, even if the width has changed.
		if(host2.lines == null) {
			int th = host2.sideMargin.pixels();
			host2.lines = new TextWrapper(host2.message.getText(), theme.defaultFont).getAllLines(width - 2 * th);
			// textTop holds the top y offset. It centres the text block in
			// the height left after the buttons and four margins.
			host2.textTop = (height - host2.buttonHeight - 4 * th - (g.getAscent() + g.getDescent()) * host2.lines.length) / 2 + th;

			// The text never starts above one margin, even when it overflows.
			if(host2.textTop < th)
				host2.textTop = th;
			int max = 0;
			for(String s: host2.lines) {
				int w = g.stringWidth(s);
				if(max < w)
					max = w;
			}
			// textInset holds the horizontal offset that centres the widest line.
			host2.textInset = (width - max) / 2;
		}
		int v = host2.textTop + g.getAscent();
		for(String s: host2.lines) {
			// When isRtl() is true, lines start at the shared left offset; otherwise each line
			// ends at the same offset from the right edge.
			int u = Drawable.isRtl() ? host2.textInset : width - host2.textInset - g.stringWidth(s);
			g.drawText(s, u, v);
			v += g.getAscent() + g.getDescent();
		}
	}
}
