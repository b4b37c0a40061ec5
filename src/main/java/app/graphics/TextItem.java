package app.graphics;

/**
 * A string class to represent complex string sequences, such as serially composite strings,
 * and calculated strings.
 *
 */
public class TextItem {
    protected String text;
    String cachedString;
    /**
     * Wide cache: -1 means not yet computed, 0 means false and 1 means true.
     */
    int wideCache;

    /**
     * Construct an empty TextItem.
     */
    public TextItem() {
        this.text = "";
        this.cachedString = null;
        // An empty string has no characters to check, so it starts out as wide.
        this.wideCache = 1;
    }

    /**
     * Construct a TextItem from a String; null becomes the empty string.
     *
     * @param text
     */
    public TextItem(String text) {
        this.text = text == null ? "" : text;
        this.cachedString = null;
        this.wideCache = -1;
    }

    /**
     * Construct a TextItem from a char.
     *
     * @param c
     */
    public TextItem(char c) {
        this(Character.toString(c));
    }

    /**
     * Construct a TextItem from another text item; null becomes the empty string.
     *
     * @param original
     */
    public TextItem(TextItem original) {
        this(original == null ? "" : original.getText());
    }

    public int length() {
        return text.length();
    }

    public boolean isEmpty() {
        return text.length() == 0;
    }

    /**
     * Get a Java string that may be used for simple rendering.
     *
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * True when no character falls in the ranges checked below; cached until invalidated.
     */
    public boolean isWide() {

        // Computed once and reused until invalidate sets the cache back to -1.
        if (wideCache < 0) {
            final String normal = getText();
            wideCache = 1;

            for (int i = 0; i < normal.length(); ++i) {
                final char ch = normal.charAt(i);

                if ((ch > 0x052F && ch < 0x2000) || ch > 0x206F) {
                    wideCache = 0;
                    break;
                }
            }
        }

        return wideCache > 0;
    }

    /**
     * Get the current version of this string that may be used to detect re-evaluation.
     *
     * @return a version number
     */
    public int version() {
        // Plain items never change, so a constant version never triggers a rebuild in containers.
        return 0;
    }

    /**
     * Force a re-build of the normalized form of this string.
     */
    public void invalidate() {
        cachedString = null;
        wideCache = -1;
    }

    @Override
    public String toString() {
        return getText();
    }
}
