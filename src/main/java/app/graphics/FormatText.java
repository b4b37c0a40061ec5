package app.graphics;

/**
 * Represents a string that gives the illusion of more parameters in a printf style.
 * <p>
 * This type of string will automatically update itself by watching the parent object
 * for changes.
 *
 */
public class FormatText extends TextItem {
    TextItem inner;
    String format;
    int innerVersion;

    /**
     * Constructs an all-dynamic string object that always reflects the latest contents.
     * <p>
     * This object is similar in behavior to the CompositeText object.
     *
     * @param inner the dynamic object to wrap; each %% in its text is replaced with the format string
     * @param format the text substituted for %%, or appended after a dash when the inner text has none
     */
    public FormatText(TextItem inner, String format) {
        // A null inner fails in rebuild.
        this.inner = inner;
        this.format = format == null ? "" : format;
        rebuild();
    }

    /**
     * Returns the evaluated string, rebuilding it first when the inner text has changed.
     */
    @Override
    public String getText() {
        if (innerVersion != inner.version()) {
            rebuild();
        }

        return text;
    }

    private void rebuild() {
        final String normalized = inner.getText();

        // Example: with format "km/h", inner "Speed %%" gives "Speed km/h", and inner "Speed"
        // gives "Speed ‒ km/h".
        if (normalized.indexOf("%%") < 0) {
            text = normalized + " \u2012 " + format;
        } else {
            text = normalized.replace("%%", format);
        }

        innerVersion = inner.version();

        invalidate();
    }

    @Override
    public int version() {
        return inner.version();
    }
}
