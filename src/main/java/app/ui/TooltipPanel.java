/*
 * Paints the tooltip: fills the area with the theme's tooltip shade and background colours, then
 * draws each stored title line, left aligned in left-to-right layout and right aligned otherwise,
 * clipped inside the padding. update goes straight to paint.
 */
package app.ui;

import app.graphics.ExposedPainter;
import app.graphics.GraphicsPainter;
import app.graphics.RenderMode;
import app.text.AppSettings;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;

class TooltipPanel extends Container {
	private static final long serialVersionUID = 1L;
	
	final BaseWindow owner;
	
	TooltipPanel(BaseWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public void paint(Graphics g1) {

		// The size is read from owner.contentPane rather than from this component.
		int w = owner.contentPane.getWidth(), h = owner.contentPane.getHeight();
		GraphicsPainter g = new ExposedPainter((Graphics2D)g1, RenderMode.NORMALIZED);
		
		g.setFillColor(owner.theme.tooltip.shade);
		g.drawRect(0, 0, w, h);

		g.setStrokeColor(owner.theme.tooltip.background);
		g.drawRect(0, 0, w, h);

		if(owner.titleLines != null) {
			boolean ltr 	= AppSettings.isAutoLayout();
			String 	title;

			g.setFontStyle(owner.theme.defaultFont);
			g.setStrokeColor(owner.theme.tooltip.text);

			// pad equals the descent-plus-one margin HoverTipTimer adds on each side; baselines
			// start at ascent plus half a descent plus 1 and step by ascent plus descent, e.g.
			// ascent 12 and descent 3 give 14, 29, 44.
			int  	pad 	= g.getDescent() +1,
					yh 		= g.getAscent() + g.getDescent(),
					yPos 	= g.getAscent() + g.getDescent() / 2 +1;

			g.clipRect(pad, 0, w - 2 * pad, h);

			for(String line: owner.titleLines) {
				title = line;
				g.drawText(title, ltr ? pad : w - pad - g.stringWidth(title), yPos);
				yPos += yh;
			}

			g.restoreClip();
		}
		super.paint(g1);
	}

	/**
	 * @see java.awt.Container#update(java.awt.Graphics)
	 */
	@Override
	public void update(Graphics g) {
		// Paints directly without the default update step.
		paint(g);
	}
}
