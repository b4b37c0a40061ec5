package app.ui2;

import app.graphics.GraphicsPainter;
import app.text.Alignment;
import app.text.AppSettings;
import app.ui.ContainerWidget;
import app.ui.Layer;

class OverlayPainter extends ContainerWidget {
	
	final LoginPanel panel;

	OverlayPainter(LoginPanel parent, ContainerWidget prt, Layer dock) {
		super(prt, dock);
		panel = parent;
	}

	/**
	 * bandHeight is the height of the top band. The frame is drawn again clipped to that band. The
	 * subtitle sits just above the band's middle and the title just below. Both are centered within
	 * w - 2*padding. The logo is a square of bandHeight - 2*padding, on the left in auto layout and
	 * on the right otherwise.
	 */
	@Override public void onPaint(GraphicsPainter painter, int w, int h) {
		int bandHeight = scale(0.7);
		int padding = scale(0.1);
		int arc = scale(0.12);
		painter.setFillColor((int)0x70000000L);
		painter.drawRoundRect(0, 0, w, h, arc);
		painter.clipRect(0, 0, w, bandHeight);
		painter.drawRoundRect(0, 0, w, h, arc); 
		painter.restoreClip();
		painter.setStrokeColor((int)0x60000000L);
		painter.drawRoundRect(0, 0, w, h, arc); 
		painter.setFillColor(theme.shade.highlight);
		int half = bandHeight >> 1;
		painter.clipRect(bandHeight, 0, w - 2*bandHeight, bandHeight); 
		painter.setColor(theme.primary);
		painter.drawText( panel.subtitle, Alignment.CENTER.offset(w - 2*padding, painter.stringWidth(panel.subtitle)), half - painter.getDescent());
		painter.setColor(theme.fonts.size.pixels());
		painter.drawText(panel.title, Alignment.CENTER.offset(w - 2*padding, painter.stringWidth(panel.title)), half + painter.getAscent());
		painter.restoreClip();
		if(panel.logo != null) {
			int picWidth = bandHeight - 2*padding;
			int picLeft = AppSettings.isAutoLayout() ? padding : w - padding - picWidth;
			panel.logo.draw(painter, picLeft, padding, picWidth, picWidth);
		}
	}

}
