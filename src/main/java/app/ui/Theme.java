package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextFont;
import app.graphics.TextMetrics;
import app.imaging.Filter;
import app.text.AppSettings;
import app.ui.base.ColorFilter;
import app.ui.base.Length;
import java.util.HashMap;

/**
 * The theme that every view draws with: fonts, glyphs, symbols, icons by name, named colours,
 * colour groups, cell states and lengths. Subclasses fill it in through the hooks loadFonts,
 * applyColors and registerIcons, which the constructor calls in this order.
 */
public class Theme
{
	/**
	 * One group of colours. Every group has the same fields; a view reads those it draws with.
	 * -1 in an optional colour (outline, shade, accent, ...) means it is not drawn.
	 */
	public static class Colors extends ColorScheme
	{
		public int foreground, text, textColor, titleColor, labelColor, color, ink, opacity, value;
		public int fill, fillColor, surface, selection, selectedFill, active, unit, caret, caretColor;
		public int gradientStart, gradientEnd, overlay, disabled, shadow, shade, tertiary, base;
		public int border, borderColor, borderAltColor, borderShade, outline, outlineColor, stroke, strokeColor;
		public int line, lineColor, accentLineColor, gridColor, divider, dividerColor, dividerAltColor;
		public int highlight, highlightFill, highlightBorder, highlightLine, midLine, shadowLine, hatch;
		public int inner, outer, innerColor, outerColor, edgeColor, insetColor, extraColor, dash, dashLength;
		public int cellFill, cellStroke, selectionColor, stripeColor, normalStyle, selectedStyle, focus;
		public int light, dark, muted, colorB, colorC, colorD, colorH, colorI, strong;
		/** The button faces. */
		public Drawable normal, pressed;
		public int padding;
		// Text that warns rather than reports an error; the same amber reads on light and dark faces
		public int warning = 0xe08000;

		/**
		 * Text and lines in the dark colour on the light one; the optional colours are off.
		 */
		Colors(int dark, int light)
		{
			foreground = text = textColor = titleColor = labelColor = color = ink = dark;
			border = borderColor = line = lineColor = gridColor = divider = dividerColor = stroke = strokeColor = dark;
			midLine = outer = outerColor = edgeColor = caret = caretColor = unit = primary = secondary = dark;
			this.dark = base = colorB = colorC = colorD = dark;
			background = fill = fillColor = surface = cellFill = inner = innerColor = selectedFill = light;
			this.light = colorH = colorI = muted = light;
			accent = active = highlight = highlightFill = selection = selectionColor = 0x40000000 | dark & 0xffffff;
			highlightBorder = accentLineColor = cellStroke = stripeColor = dash = dashLength = tertiary = dark;
			normalStyle = dark;
			selectedStyle = light;
			opacity = 0xff000000 | dark;
			gradientStart = light;
			gradientEnd = -1;
			borderAltColor = borderShade = outline = outlineColor = dividerAltColor = shade = shadow = -1;
			highlightLine = shadowLine = hatch = insetColor = extraColor = overlay = disabled = focus = -1;
			normal = pressed = Drawable.getEmpty();
		}

		/**
		 * After applyColors: a face left at the theme's light default takes windowFace, the face
		 * the theme sets for its windows. The names the views read as text take the group's
		 * foreground, those they read as a face its background. A foreground on the same side as
		 * the background (dark on dark) turns to the theme's colour for that face: onDark or onLight.
		 */
		void join(int onLight, int onDark, int windowFace)
		{
			if (background == onDark)
				background = windowFace;
			int middle = brightness(onLight) + brightness(onDark);
			if (brightness(foreground) * 2 < middle == brightness(background) * 2 < middle)
				foreground = brightness(background) * 2 < middle == brightness(onLight) > brightness(onDark) ? onLight : onDark;
			text = textColor = titleColor = labelColor = ink = strong = value = primary = this.dark = foreground;
			caret = caretColor = unit = edgeColor = divider = base = colorB = colorC = colorD = active = foreground;
			opacity = 0xff000000 | foreground;
			fill = fillColor = surface = cellFill = inner = innerColor = selectedFill = secondary = background;
			this.light = colorH = colorI = muted = background;
		}

		public boolean isEnabled()
		{
			return outline != -1;
		}

		public boolean hasBorder()
		{
			return borderAltColor != -1;
		}
	}

	/**
	 * The lengths of the theme, in StyleMetrics and beside them.
	 */
	public static class Sizes extends StyleMetrics
	{
		public Length cellWidth, padding, edge, insetSize;
		public int rowHeight, checkBox, lineWidth, cornerRadius;

		final double unit;

		/**
		 * textSize is the given text height, in inches; the other lengths follow from it.
		 */
		Sizes(double textHeight)
		{
			super(textHeight / 1.7);
			unit = textHeight / 1.7;
			cellWidth = Length.ofPoints(textHeight * 6);
			padding = Length.ofPoints(textHeight * 0.5);
			edge = Length.ofPoints(textHeight * 0.9);
			insetSize = Length.ofPoints(textHeight * 0.3);
			update();
		}

		/**
		 * The pixel values, again after a zoom change.
		 */
		void update()
		{
			scale = AppSettings.scaled(unit);
			rowHeight = textSize.pixels() * 3 / 2;
			checkBox = textSize.pixels();
			lineWidth = Math.max(1, scale / 16);
			cornerRadius = scale / 2;
		}
	}

	/**
	 * The rows of page lists: a line and the padding above and below it.
	 */
	public static class Spacing
	{
		public Length line, padding;
	}

	/**
	 * The text size and what is measured from it.
	 */
	public static class Fonts
	{
		public Length size;
		public double lineSpacing = 1.2;
		public TextMetrics metrics;
		TextFont base;

		/**
		 * The default font at the given size in pixels.
		 */
		public TextFont sized(int pixels)
		{
			return new TextFont(base, pixels);
		}
	}

	final int dark, light;
	int id;
	public boolean darkMode;

	public final Fonts fonts = new Fonts();
	public TextFont defaultFont, boldFont, monoFont, secondaryFont;
	public TextFont tinyFont, smallFont, mediumFont, largeFont, hugeFont;
	public TextFont slotA, slotB, slotC, slotD, slotE, slotF;

	public final KeyGlyphs glyphs = new KeyGlyphs();
	public final SymbolSet symbols = new SymbolSet();

	final HashMap<String, Drawable> icons = new HashMap<>();
	final HashMap<String, Integer> namedColors = new HashMap<>();

	public final Colors panel, window, header, list, menu, selection, input, button, alert, tooltip;
	public final Colors palette, colors, surface, accent, secondary, cell, grid, focused, focus;
	public final Colors rowStyle, tileStyle, frameStyle, separatorStyle;
	public final Colors activeStyle, inactiveStyle, defaultStyle, accentStyle;
	public final Colors edge, edges, dividers, highlight, shade, styles, labels, label, text, outline;
	public final Colors scrollbar, backdrop, errorText, barStyle;
	public final Colors primaryPalette, secondaryPalette, tertiaryPalette, quaternaryPalette, tColors, vColors, qColors;

	public final CellState normalState, focusedState, selectedState, evenStyle, item, plainCell, selectedCell;

	public int textColor, foreground, opacity, background, baseColor, border, lengthColor;
	/**
	 * Text sizes in pixels, for GraphicsPainter.setColor, which selects the heading font at a size.
	 */
	public int normalColor, highlightColor, titleColor, headerColor, tertiary, primary, fillColor;
	public int overlayColor, iconColor, hintColor, cursorColor, plainColor, markerPaint, badgeColor;
	public int labelOpacity, badgeTextColor, overlayOpacity, shadowOffset;

	public final Sizes sizes;
	public final Spacing spacing = new Spacing();

	/**
	 * @param dark the text colour
	 * @param light the background colour
	 * @param ratio the text height in inches
	 */
	public Theme(int dark, int light, double ratio)
	{
		this.dark = dark;
		this.light = light;
		darkMode = brightness(light) < brightness(dark);
		sizes = new Sizes(ratio);
		fonts.size = sizes.textSize;
		spacing.line = Length.ofPoints(ratio * 1.5);
		spacing.padding = Length.ofPoints(ratio * 0.15);

		panel = new Colors(dark, light); window = new Colors(dark, light); header = new Colors(dark, light);
		list = new Colors(dark, light); menu = new Colors(dark, light); selection = new Colors(light, dark);
		input = new Colors(dark, light); button = new Colors(dark, light); alert = new Colors(dark, light);
		tooltip = new Colors(dark, light); palette = new Colors(dark, light); colors = new Colors(dark, light);
		surface = new Colors(dark, light); accent = new Colors(light, dark); secondary = new Colors(dark, light);
		cell = new Colors(dark, light); grid = new Colors(dark, light);
		focused = new Colors(dark, light); focus = new Colors(dark, light);
		rowStyle = new Colors(dark, light); tileStyle = new Colors(dark, light);
		frameStyle = new Colors(dark, light); separatorStyle = new Colors(dark, light);
		activeStyle = new Colors(dark, light); inactiveStyle = new Colors(dark, light);
		defaultStyle = new Colors(dark, light); accentStyle = new Colors(dark, light);
		edge = new Colors(dark, light); edges = new Colors(dark, light);
		dividers = new Colors(dark, light); highlight = new Colors(dark, light); shade = new Colors(dark, light);
		styles = new Colors(dark, light); labels = new Colors(dark, light); label = new Colors(dark, light);
		text = new Colors(dark, light); outline = new Colors(dark, light); scrollbar = new Colors(dark, light);
		backdrop = new Colors(dark, light); errorText = new Colors(0xff2020, light); barStyle = new Colors(dark, light);
		primaryPalette = new Colors(dark, light); secondaryPalette = new Colors(dark, light);
		tertiaryPalette = new Colors(dark, light); quaternaryPalette = new Colors(dark, light);
		tColors = new Colors(dark, light); vColors = new Colors(dark, light); qColors = new Colors(dark, light);

		shadowOffset = 1;
		button.normal = face(button, false);
		button.pressed = face(button, true);
		button.padding = sizes.scale / 3;

		loadFonts();
		deriveFonts();
		applyColors();
		joinColors();
		// Text fields in the input colours; held modifiers show the selection's.
		normalState = cellState(input.background, input.foreground, input.foreground);
		focusedState = cellState(input.background, input.foreground, selection.background);
		selectedState = cellState(selection.background, selection.foreground, input.foreground);
		int face = background, ink = textColor;
		evenStyle = cellState(mix(face, ink, 0.05), ink, -1);
		item = cellState(face, ink, -1);
		// The formula editor: the same text on both; the focused one is tinted and framed, its
		// selection tinted once more; line numbers in the plain border colour.
		plainCell = cellState(face, ink, mix(face, ink, 0.5));
		selectedCell = cellState(0x20000000 | ink & 0xffffff, ink, ink);
		registerIcons();
	}

	/**
	 * Sets the fonts. The default one is a plain sans serif font at fonts.size.
	 */
	protected void loadFonts()
	{
	}

	/**
	 * Sets the colour groups and the named colours.
	 */
	protected void applyColors()
	{
	}

	/**
	 * Registers the icons by name.
	 */
	protected void registerIcons()
	{
	}

	/**
	 * Joins each group's names to the colours applyColors set for it.
	 */
	private void joinColors()
	{
		for (Colors c : new Colors[] { panel, window, header, list, menu, input, button, alert, tooltip,
				palette, colors, surface, accent, secondary, cell, grid, focused, focus, rowStyle, tileStyle, frameStyle,
				separatorStyle, activeStyle, inactiveStyle, defaultStyle, accentStyle, edge, edges, dividers, highlight,
				shade, styles, labels, label, text, outline, scrollbar, backdrop, errorText, barStyle, primaryPalette,
				secondaryPalette, tertiaryPalette, quaternaryPalette, tColors, vColors, qColors })
			c.join(dark, light, window.background);
		// The selection's own names mark the chosen entry on the other faces (a calendar day, a
		// focused choice or number) and keep their contrast to them; text fields drawn hot
		// (TextModel's focused text) stand on the selection's face.
		focused.text = selection.foreground;
		// Labels beside accent marks (check boxes) stand on the panels.
		accent.textColor = panel.textColor;
		// The folder list frames its entries in this, under dark names.
		selection.fillColor = mix(window.background, window.foreground, 0.12);
		// Every other row of a designer table, under dark captions.
		rowStyle.stripeColor = mix(rowStyle.background, rowStyle.foreground, 0.05);
		// Bands under the record form's anchored and calculated entries: a tint of the text.
		accent.color = highlight.color = 0x40000000 | window.foreground & 0xffffff;
		// Check boxes frame their box and draw their tick in this, on the group's face.
		colors.border = colors.foreground;
		// Tooltips fill their face with the shade and frame it in the background.
		tooltip.shade = tooltip.background;
		// The login header draws the user and form names in this.
		shade.highlight = shade.foreground;
		// Selected rows of a table: a tint of the text over the face.
		separatorStyle.shadowLine = 0x40000000 | separatorStyle.foreground & 0xffffff;
		// Undone history rows: a shade apart from the face.
		inactiveStyle.fillColor = mix(inactiveStyle.background, inactiveStyle.foreground, 0.2);
		baseColor = background = window.background;
		// Styles and labels without a colour of their own (LengthColor) draw in the text colour,
		// the designer's root circle its title in the border colour.
		textColor = foreground = lengthColor = border = window.foreground;
		opacity = window.opacity;
		labelOpacity = overlayOpacity = 0x80000000 | textColor & 0xffffff;
		// The count on the notifications tile's badge.
		badgeTextColor = textColor;
	}

	/**
	 * After a zoom change: the fonts follow the new text size, the icons rebuild their images.
	 */
	public void refresh()
	{
		id++;
		sizes.update();
		button.padding = sizes.scale / 3;
		defaultFont = boldFont = monoFont = null;
		loadFonts();
		deriveFonts();
		for (Drawable d : icons.values())
			d.onLoad(this);
	}

	/**
	 * Resets the state of every icon.
	 */
	public void reset()
	{
		for (Drawable d : icons.values())
			d.reset();
	}

	/**
	 * Changes with each refresh, so a cache of theme images knows when to rebuild.
	 */
	public int getId()
	{
		return id;
	}

	public int scaled(double ratio)
	{
		return AppSettings.scaled(ratio);
	}

	private void deriveFonts()
	{
		int size = fonts.size.pixels();
		if (defaultFont == null)
			defaultFont = new TextFont((String) null, size);
		if (boldFont == null)
			boldFont = defaultFont;
		if (monoFont == null)
			monoFont = defaultFont;
		fonts.base = defaultFont;
		fonts.metrics = new TextMetrics(defaultFont);
		secondaryFont = new TextFont(defaultFont, size * 4 / 5);
		tinyFont = new TextFont(defaultFont, size / 2);
		smallFont = new TextFont(defaultFont, size * 3 / 4);
		mediumFont = defaultFont;
		largeFont = new TextFont(boldFont, size * 3 / 2);
		hugeFont = new TextFont(boldFont, size * 2);
		slotA = slotB = slotC = slotD = slotE = slotF = defaultFont;
		normalColor = titleColor = headerColor = fillColor = overlayColor = iconColor = cursorColor = plainColor = size;
		highlightColor = tertiary = primary = size * 6 / 5;
		hintColor = markerPaint = badgeColor = size * 3 / 4;
	}

	/**
	 * A button face in the group's colours, read at each draw.
	 */
	private static Drawable face(Colors c, boolean pressed)
	{
		return new Drawable()
		{
			@Override
			public void draw(GraphicsPainter g, int x, int y, int w, int h)
			{
				g.setFillColor(pressed ? c.highlight : c.background);
				g.drawRect(x, y, w, h);
				g.setStrokeColor(c.border);
				g.drawInsetRect(x, y, w, h, 0);
			}
		};
	}

	private static CellState cellState(int fill, int text, int border)
	{
		CellState s = new CellState();
		s.x = fill;
		s.y = text;
		s.weight = border;
		s.flags = -1;
		return s;
	}

	private static int brightness(int rgb)
	{
		return (rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff);
	}

	/**
	 * The first colour in a light theme, the second in a dark one.
	 */
	public int shade(int a, int b)
	{
		return darkMode ? b : a;
	}

	private static int mix(int a, int b, double f)
	{
		int c = 0;
		for (int s = 0; s < 32; s += 8)
		{
			int x = a >>> s & 0xff, y = b >>> s & 0xff;
			c |= (x + (int) Math.round((y - x) * f)) << s;
		}
		return c;
	}

	public void setColor(String name, int rgb)
	{
		namedColors.put(name, rgb);
	}

	/**
	 * The named colour, read at each use, or the fallback while it is not set.
	 */
	public ColorFilter color(String name, int fallback)
	{
		return theme -> theme.namedColors.getOrDefault(name, fallback);
	}

	/**
	 * The colour percent of the way from the windows' face (the theme's light colour unless
	 * applyColors sets another) to the theme's dark one.
	 */
	public ColorFilter paletteColor(int percent)
	{
		return theme -> mix(theme.background, theme.dark, percent / 100.0);
	}

	public void addIcon(String name, Drawable icon)
	{
		icons.put(name, icon);
	}

	/**
	 * Registers the classpath image at path, run through filter, kept at the given sizes.
	 */
	public void addIcon(String name, String path, Filter filter, double... sizes)
	{
		icons.put(name, new ScaledImage(path, filter, sizes));
	}

	public void addIcon(String name, String path, double... sizes)
	{
		icons.put(name, new ScaledImage(path, sizes));
	}

	public boolean hasDrawable(String name)
	{
		return icons.containsKey(name);
	}

	/**
	 * The icon registered under name, or the empty drawable.
	 */
	public Drawable getDrawable(String name)
	{
		return icons.getOrDefault(name, Drawable.getEmpty());
	}
}
