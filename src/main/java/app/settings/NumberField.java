/*
 * A setting that holds a double and passes new values through an optional filter, which also gives
 * the starting value. setValue goes through the undo history when one is present. Listeners get
 * flag 1 on init, 32 on a direct set, and 8 or 16 on redo and undo.
 */
package app.settings;

public class NumberField extends ValueSetting {
  protected NumberFilter converter;
  protected double value;

  public NumberField(Group parent) {
    this(parent, null, null);
  }

  public NumberField(Group parent, String key) {
    this(parent, key, null);
  }

  public NumberField(Group parent, NumberFilter converter) {
    this(parent, null, converter);
  }

  public NumberField(Group parent, String key, NumberFilter converter) {
    super(parent, key);
    this.converter = converter;
    this.value = converter == null ? 0.0d : converter.getValue();
  }

  public double getValue() {
    return this.value;
  }

  // A candidate the converter rejects goes back to the value kept before it.
  public void setValue(double value) {
    double stored = this.converter == null
        ? value
        : this.converter.convert(value, this.value);
    // With no history the value is stored at once and listeners hear flag 32 even when it is
    // unchanged; with one, an equal value records no step.
    if (this.history == null) {
      this.value = stored;
      notifyListeners(32);
    } else if (this.value != stored) {
      double previous = this.value;
      this.history.record(new NumberChangeAction(this, stored, previous));
    }
  }

  // Sets the value without the history; a rejected value falls back to
  // the converter's default.
  public void initValue(double value) {
    this.value = this.converter == null
        ? value
        : this.converter.convert(value, this.converter.getValue());
    notifyListeners(1);
  }

  @Override
  public String getText() {
    // NaN or an infinity, possible when there is no filter, is written as empty text.
    return Double.isNaN(this.value) || Double.isInfinite(this.value)
        ? ""
        : Double.toString(this.value);
  }

  @Override
  public void setText(String text) {
    try {
      // Parsing accepts forms such as "1e3" or " 2.5 ". Text that fails gives the filter's
      // default, or 0.0 without a filter, and nothing is recorded or notified.
      double parsed = Double.parseDouble(text);
      this.value = this.converter == null
          ? parsed
          : this.converter.convert(parsed, this.converter.getValue());
    } catch (NumberFormatException e) {
      this.value = this.converter == null ? 0.0d : this.converter.getValue();
    }
  }
}
