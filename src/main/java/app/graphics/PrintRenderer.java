/*
 * Draws a widget onto one printed page, turning Surface calls into Graphics2D calls. The
 * text-style setters all go through applyFont, which keeps the Graphics2D font and the TextMetrics
 * style in step. Stroke and fill share one Color. Whichever of setStrokeColor or setFillColor ran
 * last decides, through filled, whether drawPath fills or outlines.
 */
package app.graphics;

import app.text.Alignment;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;

//Draws onto the Graphics2D object of a printed page.

class PrintRenderer extends Surface {

	Graphics2D    graphics;
	TextMetrics   metrics;
	Color         color;
	PrintJobBuilder context;
	/**
	 * True after setFillColor and false after setStrokeColor; drawPath reads it to choose fill
	 * over draw.
	 */
	boolean       filled;
	/**
	 * Taken from the component's id; a color request of 0 is replaced by this value.
	 */
	int           defaultColor;

	public PrintRenderer(
		PrintJobBuilder context,
		Widget component,
		Graphics2D graphics,
		int pageNum,
		int pageWidth,
		int pageHeight,
		int left,
		int screenDpi
	) {

		super(component, pageNum, pageWidth, pageHeight, left, screenDpi);
		this.context = context;
		this.graphics = graphics;
		GraphicsPainter.applyHints(graphics, RenderMode.PRINTING);
		// The metrics must exist before setScale(1) below, because that call reaches applyFont,
		// which updates them.
		metrics = new TextMetrics(graphics, context.baseStyle.font);

		//Make sure we start with the proper font and colors.
		graphics.setFont(context.baseStyle.font);

		defaultColor = component.getId();
		setStrokeColor(defaultColor);
		setScale(1);
	}

	@Override
	public TextMetrics getTextMetrics() {
		return metrics;
	}

	/**
	 * Measuring and drawing both use the same font, so widths from getTextMetrics match what
	 * drawString renders.
	 */
	private void applyFont(TextFont font) {
		graphics.setFont(font.font);
		metrics.setStyle(font);
	}

	@Override
	public void setColor(int color) {
		applyFont(new TextFont(context.baseStyle, color));
	}

	/** The base style is the primary of the metrics that PrintJobBuilder lays the pages out with. */
	@Override
	public void setScale(int size) {
		setColor(size);
	}

	/**
	 * setBackground, setStrokeWidth, setFontSize and setAlpha each pick one builder style (header,
	 * footer, body, page number), use baseStyle when it is null, and apply it with their int
	 * argument.
	 */
	@Override
	public void setBackground(int background) {
		applyFont(new TextFont(context.headerStyle == null ? context.baseStyle : context.headerStyle, background));
	}

	@Override
	public void setStrokeWidth(int style) {
		applyFont(new TextFont(context.footerStyle == null ? context.baseStyle : context.footerStyle, style));
	}

	@Override
	public void setFontSize(int size) {
		applyFont(new TextFont(context.bodyStyle == null ? context.baseStyle : context.bodyStyle, size));
	}

	@Override
	public void setAlpha(int alpha) {
		applyFont(new TextFont(context.pageNumberStyle == null ? context.baseStyle : context.pageNumberStyle, alpha));
	}

	//Values outside 0..0xFFFFFF carry an alpha channel
	private Color toColor(int rgb) {
		// With hasalpha set, Color reads the top byte as alpha: 0x80FF0000 is negative and gives
		// half-transparent red, while 0x00FF0000 stays opaque.
		return new Color(rgb, rgb < 0 || rgb > 0x00FFFFFF);
	}

	@Override
	public void setStrokeColor(int color) {
		this.color = toColor(color == 0 ? defaultColor : color);
		graphics.setColor(this.color);
		filled = false;
	}

	@Override
	public void setFillColor(int color) {
		this.color = toColor(color == 0 ? defaultColor : color);
		graphics.setColor(this.color);
		filled = true;
	}

	@Override
	public void setScale(double lineWidth, LineCap lineCap) {
		int cap;
		int join;
		switch (lineCap) {
			case BUTT:   cap = BasicStroke.CAP_BUTT;   join = BasicStroke.JOIN_MITER; break;
			case SQUARE: cap = BasicStroke.CAP_SQUARE; join = BasicStroke.JOIN_MITER; break;
			default:     cap = BasicStroke.CAP_ROUND;  join = BasicStroke.JOIN_ROUND; break;
		}

		//Draw one pixel minimum
		if (lineWidth < 1) {
			lineWidth = 1;
		}

		// The clamp above keeps the miter limit at 8 or more, since BasicStroke rejects a limit
		// below 1; a width of 0.3 becomes 1 with limit 8.
		Stroke stroke = new BasicStroke((float) lineWidth, cap, join, (float)lineWidth * 8);
		graphics.setStroke(stroke);
	}

	@Override
	public void drawLabel(int x, int y, int w, int h, String text) {
		//Ignore these
	}

	@Override
	public void drawAlignedText(
		String text, int x, int y, int width,
		Alignment alignment, String cs
	) {
		drawAlignedText(text, x, y, width, alignment);
	}

	@Override
	public int drawAlignedText(String text, int x, int y, int width, Alignment alignment) {

		if (text == null || text.length() < 1) {
			return 0;
		}

		int swidth = getTextMetrics().stringWidth(text);
		graphics.drawString(text, x + alignment.offset(width, swidth, this.focusable), y);

		return swidth;
	}

	@Override
	public void drawTextBox(String s, int x, int y, int width) {

		// Empty text has to stop here because the TextLayout constructor rejects an empty string.
		if (s == null || s.length() < 1) {
			return;
		}

		//Text narrower than the box is justified to fill it
		int swidth = metrics.stringWidth(s);
		// Text as wide as the box or wider is drawn once from the start offset, without squeezing.
		if (swidth >= width) {
			graphics.drawString(s, x + Alignment.BEGIN.offset(width, swidth, this.focusable), y);
		}
		else {
			TextLayout tl = new TextLayout(s, graphics.getFont(), graphics.getFontRenderContext());
			TextLayout tl2 = tl.getJustifiedLayout(width);
			tl2.draw(graphics, x, y);
		}
	}

	@Override
	public void drawPolygon(Point2... points) {
		// Two points give a single line, and more give an open polyline that is not closed back to
		// the first point; fewer than two points draw nothing.
		if (points.length == 2) {
			graphics.draw(new Line2D.Double(points[0].x, points[0].y, points[1].x, points[1].y));
		}
		else if (points.length > 2) {
			Path2D.Double poly = new Path2D.Double();
			poly.moveTo(points[0].x, points[0].y);
			for (int i = 1; i < points.length; i++) {
				poly.lineTo(points[i].x, points[i].y);
			}
			graphics.draw(poly);
		}
	}

	@Override
	public void drawPath(Path2 path) {
		if (filled) {
			graphics.fill(path.toPath().path);
		}
		else {
			graphics.draw(path.toPath().path);
		}
	}

	@Override
	public void drawSprite(Bitmap sprite, int x, int y, int width, int height) {

		if (sprite == null || !sprite.isValid()) {
			return;
		}

		graphics.drawImage(
			sprite.getBufferedImage(),
			x,
			y,
			width,
			height,
			null
		);
	}
}
