package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.ui.base.ColorFilter;
import app.ui.base.Style;
import java.util.function.BooleanSupplier;

/**
 * Text pane: one line of text laid out by a Style (font, colour, horizontal anchor, vertical
 * aligner and side inset), or a drawable in its place.
 */
public class StyledLabel extends ComponentPane {

	protected Style style;
	protected TextItem text;
	// Drawn in place of the text when set
	protected Drawable icon;
	// While flag holds, the text takes flagColor instead of the style's colour
	protected BooleanSupplier flag;
	protected ColorFilter flagColor;

	public StyledLabel(ContainerWidget parent, Layer layer) {
		this(parent, layer, new Style(), (TextItem) null);
	}

	public StyledLabel(ContainerWidget parent, Layer layer, TextItem text) {
		this(parent, layer, new Style(), text);
	}

	public StyledLabel(ContainerWidget parent, Layer layer, Style style, TextItem text) {
		super(parent, layer);
		this.style = style;
		this.text = text;
	}

	public StyledLabel setLayout(Style style) {
		this.style = style;
		requestRepaint();
		return this;
	}

	public StyledLabel setIcon(TextItem text) {
		this.text = text;
		this.icon = null;
		requestRepaint();
		return this;
	}

	public StyledLabel setIcon(Drawable icon) {
		this.icon = icon;
		requestRepaint();
		return this;
	}

	public StyledLabel setColorWhen(BooleanSupplier flag, ColorFilter color) {
		this.flag = flag;
		this.flagColor = color;
		requestRepaint();
		return this;
	}

	public TextItem getText() {
		return text;
	}

	@Override
	public void onPaint(GraphicsPainter g, int w, int h) {
		int inset = style.inset.pixels();
		if (icon != null) {
			icon.draw(g, inset, 0, w - 2 * inset, h);
			return;
		}
		if (text == null)
			return;
		g.setFontStyle(style.colorSource.getFont(theme));
		g.setStrokeColor(flag != null && flag.getAsBoolean() ? flagColor.color(theme) : style.colorFilter.color(theme));
		int x = inset + style.anchor.offset(w - 2 * inset, g.textWidth(text));
		int y = style.verticalAlign.compute(0, g.getAscent() + g.getDescent(), h) + g.getAscent();
		g.drawText(text, x, y);
	}
}
