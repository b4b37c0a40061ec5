/*
 * String setting with an optional clamp for length and, with TrimmedStringClamp, trimming; it
 * starts empty and is written only when non-empty.
 */
package app.settings;

public class StringSetting extends ValueSetting {
    protected StringClamp clamp;
    protected String value;

    public StringSetting(Group group) {
        this(group,
                (String) null,
                (StringClamp) null);
    }

    public StringSetting(Group group, StringClamp clamp) {
        this(group, (String) null, clamp);
    }

    public StringSetting(Group group, String name) {
        this(group, name, (StringClamp) null);
    }

    public StringSetting(Group group, String name, StringClamp clamp) {
        super(group, name);
        this.clamp = clamp;
        this.value = "";
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        // Clamped against the current value, so null keeps it; with history an edit is recorded
        // only when the stored text would change.
        String newValue = this.clamp == null ? value : this.clamp.truncate(value, this.value);
        if (this.history == null) {
            this.value = newValue == null ? "" : newValue;
            notifyListeners(32);
        } else if (!this.value.equals(newValue == null ? "" : newValue)) {
            String oldValue = this.value;
            this.history.record(new StringSettingEdit(this, newValue, oldValue));
        }
    }

    public void setValueSilently(String value) {
        // A null request falls back to the clamp default rather than the current value.
        String newValue = this.clamp == null ? value : this.clamp.truncate(value, this.clamp.getValue());
        this.value = newValue == null ? "" : newValue;
        notifyListeners(1);
    }

    @Override
    public boolean isModified() {
        // Ignores the clamp default: any non-empty value is written, and an empty one never is.
        return this.value.length() > 0;
    }

    @Override
    public String getText() {
        return SourceWriter.quote(this.value);
    }

    @Override
    public void setText(String text) {
        // Called by ValueSetting.read with the parsed literal; no history is recorded.
        String newValue = this.clamp == null ? text : this.clamp.truncate(text, this.clamp.getValue());
        this.value = newValue == null ? "" : newValue;
    }
}
