/*
 * Paints the progress dialog's bar: a bordered box, a striped fill whose width follows the
 * dialog's fraction, and the elapsed and remaining texts under it at the left and right ends.
 */
package app.filebrowser;

import app.graphics.GraphicsPainter;
import app.ui.ContainerWidget;
import app.ui.Layer;

class ProgressPainter extends ContainerWidget {
	final ProgressDialog owner;

	ProgressPainter(ProgressDialog dialog, ContainerWidget parent, Layer layer) {
		super(parent, layer);
		this.owner = dialog;
	}

	@Override
	public void onPaint(GraphicsPainter g, int width, int height) {
		int pad = scale(0.1);
		int barY = scale(0.40);
		int barH = scale(0.32);
		int barW = width - 2 * pad;
		int innerPad = 4;
		// The fill spans the bar minus a 4-pixel inset on each side, scaled by fraction: a
		// 208-pixel bar at 0.5 gives 100.
		int fillW = (int) ((barW - 2 * innerPad) * owner.fraction);
		int stripe = scale(0.05);
		int stripeStep = stripe * 2;

		g.setFillColor(theme.panel.background);
		g.drawRect(pad, barY, barW, barH);
		g.setStrokeColor(theme.panel.border);
		g.drawRect(pad, barY, barW, barH);

		// The inset highlight is drawn only when the theme's highlight differs from 0xFFFFFFFF.
		if(theme.panel.highlight != 0xFFFFFFFF) {
			g.setStrokeColor(theme.panel.highlight);
			g.drawInsetRect(pad, barY, barW, barH, 0xFFFFFFFF);
		}

		// Clipping to the fill rectangle cuts the stripes off at the current progress.
		g.clipRect(pad + innerPad, barY + innerPad, fillW, barH - 2 * innerPad);
		g.setStrokeColor(theme.panel.accent);
		g.setScale(stripe);
		// diagonal stripes, starting one bar height to the left so the first one covers the edge
		for(int x = pad + innerPad, z = -barH; z < fillW; z += stripeStep)
			g.drawLine(x + z, barY, x + z + barH, barY + barH);
		g.restoreClip();
		g.setFontStyle(theme.defaultFont);
		g.drawText(owner.elapsed, pad, barY + barH + innerPad + g.getAscent());
		// The remaining time is right-aligned to the end of the bar.
		g.drawText(owner.remaining, pad + barW - g.stringWidth(owner.remaining),
			barY + barH + innerPad + g.getAscent());
	}
}
