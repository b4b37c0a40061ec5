package app.font.image;

import app.graphics.TextMetrics;

/**
 * A {@link app.graphics.TextMetrics} object that will use a fallback if no embedded fonts are used.
 * <p/>
 * Some calculation have to be done before PDF graphics elements can be created. Normally that's usually done with the embedded font metrics but
 * {@link PdfGraphics} has to have a backup to deal with the situation where no embedded fonts are used at all. Instead of having another metrics object
 * around, this class just switches its own behavior if the regular font is null.
 */
class FallbackFontMetrics extends TextMetrics {
    static final double FALLBACK_SCALE = 0.6;

    boolean fallback;

    /**
     * Fallback mode depends only on the regular font. The other styles may still be set when it is
     * null.
     */
    public FallbackFontMetrics(TrueTypeFont2 regular, TrueTypeFont2 italic, TrueTypeFont2 bold, TrueTypeFont2 boldItalic, TrueTypeFont2 light) {
        super(regular == null ? null : regular.metrics, italic == null ? null : italic.metrics,
            bold == null ? null : bold.metrics, boldItalic == null ? null : boldItalic.metrics,
            light == null ? null : light.metrics);

        this.fallback = (regular == null);
    }

    @Override
    public int charWidth(char ch) {
        if (this.fallback) {
            // In fallback mode every character is 0.6 times the font size wide. At size 20 that is
            // 12.
            return (int) (FALLBACK_SCALE * this.getFontSize());
        }
        else {
            return super.charWidth(ch);
        }
    }

    @Override
    public int stringWidth(String text) {
        // A null string has width 0 in both modes.
        if (text == null) {
            return 0;
        }
        else if (this.fallback) {
            // The product is truncated to an int. Five characters at size 20 give 60.
            return (int) (text.length() * FALLBACK_SCALE * this.getFontSize());
        }
        else {
            return super.stringWidth(text);
        }
    }
}
