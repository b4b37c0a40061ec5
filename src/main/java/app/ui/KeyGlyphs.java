package app.ui;

import app.font.image.TrueTypeFont;
import app.graphics.CounterText;
import app.graphics.TextItem;
import app.text.AppSettings;
import app.text.FeatureFlags;

/**
 * Set of key glyphs used overall
 */
public class KeyGlyphs {

	/**
	 * Every GLYPH index must be below this; otherwise setGlyph ignores it and getGlyph returns the
	 * default.
	 */
	static final int KEY_COUNT = 60;

	/**
	 * Square
	 */
	public static final int GLYPH_SQUARE = 59;

	/**
	 * Circle
	 */
	public static final int GLYPH_CIRCLE = 58;

	/**
	 * Triangle pointing left
	 */
	public static final int GLYPH_TRIANGLE_LEFT = 57;

	/**
	 * Triangle pointing right
	 */
	public static final int GLYPH_TRIANGLE_RIGHT = 56;
	/**
	 * Triangle pointing up
	 */
	public static final int GLYPH_TRIANGLE_UP = 55;

	/**
	 * Triangle pointing down
	 */
	public static final int GLYPH_TRIANGLE_DOWN = 54;

	/**
	 * Home
	 */
	public static final int GLYPH_HOME = 53;

	/**
	 * End
	 */
	public static final int GLYPH_END = 52;

	/**
	 * Backspace
	 */
	public static final int GLYPH_BACKSPACE = 51;

	/**
	 * Decimal separator
	 */
	public static final int GLYPH_DECIMAL_SEPARATOR = 50;
	public static final int GLYPH_49 = 49;

	/**
	 * Line separator
	 */
	public static final int GLYPH_LINE_SEPARATOR = 48;

	/**
	 * Heart
	 */
	public static final int GLYPH_HEART = 47;

	/**
	 * Separator with a diamond
	 */
	public static final int GLYPH_DIAMOND_SEPARATOR = 46;

	/**
	 * Down arrow
	 */
	public static final int GLYPH_ARROW_DOWN = 45;

	/**
	 * Up arrow
	 */
	public static final int GLYPH_ARROW_UP = 44;

	/**
	 * Intersection symbol
	 */
	public static final int GLYPH_INTERSECTION = 43;
	public static final int GLYPH_42 = 42;

	/**
	 * Empty set symbol
	 */
	public static final int GLYPH_EMPTY_SET = 41;

	/**
	 * Sum symbol
	 */
	public static final int GLYPH_SUM = 40;

	// bullets
	public static final int GLYPH_39 = 39;
	public static final int GLYPH_38 = 38;
	public static final int GLYPH_37 = 37;
	public static final int GLYPH_36 = 36;
	public static final int GLYPH_35 = 35;
	public static final int GLYPH_34 = 34;
	public static final int GLYPH_33 = 33;
	public static final int GLYPH_32 = 32;
	public static final int GLYPH_31 = 31;
	public static final int GLYPH_30 = 30;
	public static final int GLYPH_29 = 29;

	public static final int GLYPH_28 = 28;
	public static final int GLYPH_27 = 27;

	/**
	 * Shift
	 */
	public static final int GLYPH_SHIFT = 26;

	CounterText[] glyphs;
	TextItem defaultGlyph;

	public KeyGlyphs() {
		// Each slot owns one CounterText that setText changes in place, so items returned by
		// getGlyph reflect later updates.
		glyphs = new CounterText[KEY_COUNT];
		defaultGlyph = new TextItem();
		for (int i = 0; i < glyphs.length; i++)
			glyphs[i] = new CounterText();
		initDefaults();
	}

	/**
	 * Slots not set here, such as 28 and 27, keep whatever text a new CounterText starts with.
	 */
	public void initDefaults() {
		setGlyph(GLYPH_SQUARE, "\u25A0"); // square
		setGlyph(GLYPH_CIRCLE, "\u25CF"); // circle
		setGlyph(GLYPH_TRIANGLE_LEFT, "\u25C4");
		setGlyph(GLYPH_TRIANGLE_RIGHT, "\u25BA");
		setGlyph(GLYPH_TRIANGLE_UP, "\u25B2"); // triangle up
		setGlyph(GLYPH_TRIANGLE_DOWN, "\u25BC"); // triangle down
		// With auto layout the first string is used and the second otherwise, so home and end swap
		// their arrows.
		setGlyphForOs(GLYPH_HOME, "\u00AB", "\u00BB"); // home
		setGlyphForOs(GLYPH_END, "\u00BB", "\u00AB"); // end
		setGlyphForOs(GLYPH_BACKSPACE, "\u2190\u00D7", "\u00D7\u2192"); // backspace
		// The separator is read at call time, so calling this again picks up a changed setting.
		setGlyph(GLYPH_DECIMAL_SEPARATOR, Character.toString(FeatureFlags.getDecimalSeparator()));
		setGlyph(GLYPH_49, "\u00B7 \u2022 \u25CF \u2022 \u00B7");
		setGlyph(GLYPH_LINE_SEPARATOR, "\u2500\u2500\u2500");
		setGlyph(GLYPH_HEART, "\u2665");
		setGlyph(GLYPH_DIAMOND_SEPARATOR, "\u2500\u2500\u2500  \u2666  \u2500\u2500\u2500");
		setGlyph(GLYPH_ARROW_DOWN, "\u2193"); // arrow down
		setGlyph(GLYPH_ARROW_UP, "\u2191"); // arrow up
		setGlyph(GLYPH_INTERSECTION, "\u2229"); // intersection
		setGlyph(GLYPH_42, "\u2215\u2215\u2215");
		setGlyph(GLYPH_EMPTY_SET, "\u00D8"); // empty
		setGlyph(GLYPH_SUM, "\u03A3"); // sum
		// bullets
		setGlyph(GLYPH_39, "\u2022");
		setGlyph(GLYPH_38, "*");
		setGlyph(GLYPH_37, "!!");
		setGlyph(GLYPH_36, "*");
		// With auto layout, slots 34 and 35 swap their strings.
		if (AppSettings.isAutoLayout()) {
			setGlyph(GLYPH_34, "\u25C4");
			setGlyph(GLYPH_35, "\u25BA");
		}
		else {
			setGlyph(GLYPH_35, "\u25C4");
			setGlyph(GLYPH_34, "\u25BA");
		}
		setGlyph(GLYPH_33, ":)");
		setGlyph(GLYPH_32, "//");
		setGlyph(GLYPH_31, "*");
		setGlyph(GLYPH_30, "..");
		setGlyph(GLYPH_29, "/");
		setGlyph(GLYPH_SHIFT, "\u21E7");
	}

	public void initForFont(TrueTypeFont font) {
		// glyphs applied only where the font covers them
		initDefaults();
		setFontGlyph(font, GLYPH_SQUARE, "\u25A9");
		setFontGlyph(font, GLYPH_CIRCLE, "\u2742");
		setFontGlyphForOs(font, GLYPH_BACKSPACE, "\u232B", "\u2326");
		setFontGlyphForOs(font, GLYPH_HOME, "\u23EA", "\u23E9");
		setFontGlyphForOs(font, GLYPH_END, "\u23E9", "\u23EA");
		setFontGlyph(font, GLYPH_HEART, "\u2766");
		setFontGlyph(font, GLYPH_DIAMOND_SEPARATOR, "\u2500\u2500\u2500  \u2726  \u2500\u2500\u2500");
		setFontGlyph(font, GLYPH_ARROW_DOWN, "\u2B07");
		setFontGlyph(font, GLYPH_ARROW_UP, "\u2B06");
		// For the same slot, a later covered string replaces an earlier one, so these win over the
		// arrows above when the font has them.
		setFontGlyph(font, GLYPH_ARROW_DOWN, "\u25EA");
		setFontGlyph(font, GLYPH_ARROW_UP, "\u25E9");
		setFontGlyph(font, GLYPH_INTERSECTION, "\u22C2"); // intersection
		setFontGlyph(font, GLYPH_42, "\u2425");
		setFontGlyph(font, GLYPH_EMPTY_SET, "\u2205"); // empty
		setFontGlyph(font, GLYPH_38, "\u273C");
		setFontGlyph(font, GLYPH_37, "\u25CF");
		setFontGlyph(font, GLYPH_36, "\u2665");
		setFontGlyph(font, GLYPH_36, "\u2605");
		// Slots 33 to 27 are set whether or not the font covers them.
		setGlyph(GLYPH_33, "\u273E");
		setGlyph(GLYPH_32, "\u2707");
		setGlyph(GLYPH_31, "\u267B");
		setGlyph(GLYPH_30, "\u2756");
		setGlyph(GLYPH_29, "\u2609");
		setGlyph(GLYPH_28, "\u00B7  \u2022  ");
		setGlyph(GLYPH_27, "  \u2022  \u00B7");
		setFontGlyph(font, GLYPH_SHIFT, "\u21EA");
	}

	public void setFontGlyph(TrueTypeFont font, int pos, String value) {
		if (pos >= 0 && pos < glyphs.length && value != null) {
			// A slot is left unchanged unless the font covers every char of the value.
			if (font.coversAll(value))
				glyphs[pos].setText(value);
		}
	}

	/*
		Uses the first value with auto layout, the second otherwise
	 */
	public void setFontGlyphForOs(TrueTypeFont font, int pos, String mobileValue, String desktopValue) {
		setFontGlyph(font, pos, AppSettings.isAutoLayout() ? mobileValue : desktopValue);
	}

	/**
	 * Sets one of the pre-defined glyphs to the provided text item.
	 * @param pos Index of the glyph to replace.
	 * @param value Text string to display.
	 */
	public void setGlyph(int pos, String value) {
		// Out-of-range indexes and null values are ignored.
		if (pos >= 0 && pos < glyphs.length && value != null)
			glyphs[pos].setText(value);
	}

	/*
		Uses the first value with auto layout, the second otherwise
	 */
	public void setGlyphForOs(int pos, String mobileValue, String desktopValue) {
		setGlyph(pos, AppSettings.isAutoLayout() ? mobileValue : desktopValue);
	}

	/**
	 * Returns one of the pre-defined glyphs.
	 * Note that this substitutes an empty glyph if errors happen.
	 * @param pos Index.
	 * @return Glyph.
	 */
	public TextItem getGlyph(int pos) {
		// Bad indexes get the shared empty default instead of an exception.
		if (pos >= 0 && pos < glyphs.length)
			return glyphs[pos];
		else
			return defaultGlyph;
	}

}
