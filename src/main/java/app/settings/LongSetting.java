/*
 * Long setting whose clamp restricts values and supplies the default; isModified reports a change
 * only when the value differs from that default, and always when there is no clamp.
 */
package app.settings;

public class LongSetting extends ValueSetting {
    protected LongClamp clamp;
    protected long value;

    public LongSetting(Group group) {
        this(group,
                (String) null,
                (LongClamp) null);
    }

    public LongSetting(Group group, String name) {
        this(group, name, (LongClamp) null);
    }

    public LongSetting(Group group, LongClamp clamp) {
        this(group, (String) null, clamp);
    }

    public LongSetting(Group group, String name, LongClamp clamp) {
        super(group, name);
        this.clamp = clamp;
        this.value = clamp == null ? 0L : clamp.getValue();
    }

    public long getValue() {
        return this.value;
    }

    public void setValue(long value) {
        // Clamped against the current value; with history, a result equal to the current value
        // records nothing.
        long newValue = this.clamp == null ? value : this.clamp.clamp(value, this.value);
        if (this.history == null) {
            this.value = newValue;
            notifyListeners(32);
        } else if (this.value != newValue) {
            long oldValue = this.value;
            this.history.record(new LongSettingEdit(this, newValue, oldValue));
        }
    }

    public long postIncrement() {
        long oldValue = this.value;
        // Returns the old value even if the clamp rejects the step; without a clamp Long.MAX_VALUE
        // wraps to Long.MIN_VALUE.
        setValue(oldValue + 1L);
        return oldValue;
    }

    public void setValueSilently(long value) {
        // Values the clamp rejects fall back to the clamp default rather than the current value.
        this.value = this.clamp == null ? value : this.clamp.clamp(value, this.clamp.getValue());
        notifyListeners(1);
    }

    @Override
    public String getText() {
        return Long.toString(this.value);
    }

    @Override
    public boolean isModified() {
        return this.clamp == null ? true : this.clamp.value != this.value;
    }

    @Override
    public void setText(String text) {
        try {
            // Decimal only, with no '#' hex form; empty or malformed text resets to the default,
            // which is 0 without a clamp.
            long parsedValue = Long.parseLong(text);
            this.value = this.clamp == null ? parsedValue :
                    this.clamp.clamp(parsedValue, this.clamp.getValue());
        } catch (NumberFormatException e) {
            this.value = this.clamp == null ? 0L : this.clamp.getValue();
        }
    }
}
