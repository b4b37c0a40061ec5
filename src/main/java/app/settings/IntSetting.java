/*
 * Int setting whose clamp both restricts values and supplies the default; isModified reports a
 * change only when the value differs from that default, and always when there is no clamp.
 */
package app.settings;

public class IntSetting extends ValueSetting {
    protected IntClamp clamp;
    protected int value;

    public IntSetting(Group group) {
        this(group,
                (String) null,
                (IntClamp) null);
    }

    public IntSetting(Group group, String name) {
        this(group, name, (IntClamp) null);
    }

    public IntSetting(Group group, IntClamp clamp) {
        this(group, (String) null, clamp);
    }

    public IntSetting(Group group, String name, IntClamp clamp) {
        super(group, name);
        this.clamp = clamp;
        this.value = clamp == null ? 0 : clamp.getValue();
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        // Clamps against the current value, so a request rejected by a non-wrapping
        // BoundedIntClamp leaves the value unchanged and records nothing.
        int newValue = this.clamp == null ? value : this.clamp.clamp(value, this.value);
        if (this.history == null) {
            this.value = newValue;
            notifyListeners(32);
        } else if (this.value != newValue) {
            int oldValue = this.value;
            this.history.record(new IntSettingEdit(this, newValue, oldValue));
        }
    }

    public int postIncrement() {
        int oldValue = this.value;
        // Returns the old value even when the clamp rejects the step; without a clamp
        // Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        setValue(oldValue + 1);
        return oldValue;
    }

    public void setValueSilently(int value) {
        // Unlike setValue, clamps against the default: with BoundedIntClamp(5, 0, 10, false) a
        // request of 20 becomes 5, not the current value.
        this.value = this.clamp == null ? value : this.clamp.clamp(value, this.clamp.getValue());
        notifyListeners(1);
    }

    @Override
    public String getText() {
        return Integer.toString(this.value);
    }

    @Override
    public boolean isModified() {
        return this.clamp == null ? true : this.clamp.value != this.value;
    }

    @Override
    public void setText(String text) {
        // Text must be non-null. Empty or unparsable text falls back to the default, and a leading
        // '#' selects hex, so "#1F" gives 31.
        if (text.length() == 0) {
            this.value = this.clamp == null ? 0 : this.clamp.getValue();
        } else {
            try {
                int radix = 10;
                if (text.charAt(0) == '#') {
                    radix = 16;
                    text = text.substring(1);
                }
                int parsedValue = Integer.parseInt(text, radix);
                this.value = this.clamp == null ? parsedValue :
                        this.clamp.clamp(parsedValue, this.clamp.getValue());
            } catch (NumberFormatException e) {
                this.value = this.clamp == null ? 0 : this.clamp.getValue();
            }
        }
    }
}
