/*
 * String item for element lists with an optional clamp; each setter shown maps null to empty text,
 * and getText quotes the value for writing.
 */
package app.settings;

public class StringElement extends ValueElement {
    protected StringClamp clamp;
    protected String value;

    public StringElement(UndoHistory history, StringClamp clamp, Listener listener) {
        super(history, listener);
        this.clamp = clamp;
        // Starts empty rather than at the clamp's default.
        this.value = "";
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        // Clamped against the current value, so a null request keeps it; with history the possibly
        // null result goes to the edit, whose redo maps null to empty.
        String newValue = this.clamp == null ? value : this.clamp.truncate(value, this.value);
        if (this.history == null) {
            this.value = newValue == null ? "" : newValue;
            requestRepaint(32);
        } else {
            if (!this.value.equals(newValue == null ? "" : newValue)) {
                String oldValue = this.value;
                this.history.record(new StringElementEdit(this, newValue, oldValue));
            }
        }
    }

    public void setValueSilently(String value) {
        // A null request falls back to the clamp default here.
        String newValue = this.clamp == null ? value : this.clamp.truncate(value, this.clamp.getValue());
        this.value = newValue == null ? "" : newValue;
        requestRepaint(1);
    }

    @Override
    public String getText() {
        return SourceWriter.quote(this.value);
    }

    @Override
    public void setText(String path) {
        // Stores the parsed literal, clamped against the default, without recording history;
        // ValueElement.parse requests the repaint afterwards.
        String newValue = this.clamp == null ? path : this.clamp.truncate(path, this.clamp.getValue());
        this.value = newValue == null ? "" : newValue;
    }

    public static ItemFactory createDefault() {
        return create((StringClamp)null, (Listener)null);
    }

    public static ItemFactory createWithClamp(StringClamp clamp) {
        return create(clamp, (Listener)null);
    }

    public static ItemFactory createWithListener(Listener listener) {
        return create((StringClamp)null, listener);
    }

    public static ItemFactory create(StringClamp clamp, Listener listener) {
        return new StringElementFactory(clamp, listener);
    }
}
