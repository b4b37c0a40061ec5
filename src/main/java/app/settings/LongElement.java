/*
 * Long value item for element lists that mirrors LongSetting but reports changes through
 * requestRepaint; its static helpers build factories whose items share one clamp and listener.
 */
package app.settings;

public class LongElement extends ValueElement {
    protected LongClamp clamp;
    protected long value;

    public LongElement(UndoHistory history, LongClamp clamp, Listener listener) {
        super(history, listener);
        this.clamp = clamp;
        this.value = clamp == null ? 0L : clamp.getValue();
    }

    public long getValue() {
        return this.value;
    }

    public void setValue(long value) {
        // Clamps against the current value; with history an edit is recorded only for a real
        // change, while without history every call assigns and repaints with code 32.
        long newValue = this.clamp == null ? value : this.clamp.clamp(value, this.value);
        if (this.history == null) {
            this.value = newValue;
            requestRepaint(32);
        } else if (this.value != newValue) {
            long oldValue = this.value;
            this.history.record(new LongElementEdit(this, newValue, oldValue));
        }
    }

    public void setValueSilently(long value) {
        // Values the clamp rejects fall back to the clamp default here, not to the current value.
        this.value = this.clamp == null ? value : this.clamp.clamp(value, this.clamp.getValue());
        requestRepaint(1);
    }

    @Override
    public String getText() {
        return Long.toString(this.value);
    }

    @Override
    public void setText(String text) {
        try {
            // Plain decimal only; empty text throws NumberFormatException and so resets to the
            // default, which is 0 without a clamp.
            long parsedValue = Long.parseLong(text);
            this.value = this.clamp == null ? parsedValue :
                    this.clamp.clamp(parsedValue, this.clamp.getValue());
        } catch (NumberFormatException e) {
            this.value = this.clamp == null ? 0L : this.clamp.getValue();
        }
    }

    public static ItemFactory createDefault() {
        return create((LongClamp)null, (Listener)null);
    }

    public static ItemFactory createWithListener(Listener listener) {
        return create((LongClamp)null, listener);
    }

    public static ItemFactory createWithClamp(LongClamp clamp) {
        return create(clamp, (Listener)null);
    }

    public static ItemFactory create(LongClamp clamp, Listener listener) {
        return new LongElementFactory(clamp, listener);
    }
}
