package app.graphics;

/**
 * Specializes the TextItem to represent the concatenation of multiple TextItem
 * objects.
 * <p>
 * This item has the ability to automatically recompose the string from the
 * atomic parts when they are changed.
 *
 */
public class CompositeText extends TextItem {
    TextItem[] parts;
    int partsVersion;

    /**
     * Constructs a new CompositeText from a list of parts.
     * <p>
     *
     * @param parts
     */
    public CompositeText(TextItem... parts) {
        // An empty parts list is replaced by one empty part, giving the text "".
        if (parts.length == 0) {
            this.parts = new TextItem[1];
            this.parts[0] = new TextItem("");
        } else {
            this.parts = parts;
        }

        rebuild();
    }

    /**
     * Returns the evaluated string, rebuilding it first when any part has changed.
     *
     * This method is aware of changes on all parts and can therefore detect when
     * its own internal representation needs to be invalidated and re-synthesized.
     */
    @Override
    public String getText() {
        // Rebuilds only when the sum of the part versions has changed.
        if (partsVersion != version()) {
            rebuild();
        }

        return text;
    }

    void rebuild() {
        final StringBuilder builder = new StringBuilder();

        for (int i = 0; i < parts.length; ++i) {
            // A part's getText may itself rebuild a nested composite or format item.
            builder.append(parts[i].getText());
        }
        text = builder.toString();
        partsVersion = version();
        // Clears the width cache, which was computed from the old text.
        invalidate();
    }

    @Override
    public int version() {
        int version = 0;

        for (int i = 0; i < parts.length; ++i) {
            version += parts[i].version();
        }
        return version;
    }
}
