/*
 * Holds a double and its text form, passing new values through an optional filter that also gives
 * the starting value; setValue routes changes through the undo history when one is present, while
 * initValue and setText store directly.
 */
package app.settings;

public class DoubleField extends ValueElement {
  protected NumberFilter converter;
  protected double value;

  public DoubleField(UndoHistory history, NumberFilter converter, Listener repainter) {
    super(history, repainter);
    this.converter = converter;
    this.value = converter == null ? 0.0d : converter.getValue();
  }

  public double getValue() {
    return this.value;
  }

  public void setValue(double value) {
    // The filter sees the current value, so a RangeFilter that does not clamp hands it back for an
    // out-of-range candidate, and that unchanged value records nothing.
    double stored = this.converter == null
        ? value
        : this.converter.convert(value, this.value);
    if (this.history == null) {
      this.value = stored;
      requestRepaint(32);
    } else if (this.value != stored) {
      double previous = this.value;
      this.history.record(new DoubleChangeAction(this, stored, previous));
    }
  }

  public void initValue(double value) {
    // Here the filter's default stands in for the current value, so a rejected value becomes the
    // default rather than staying as it was.
    this.value = this.converter == null
        ? value
        : this.converter.convert(value, this.converter.getValue());
    requestRepaint(1);
  }

  @Override
  public String getText() {
    // NaN and infinities, reachable when there is no filter, are written as empty text.
    return Double.isNaN(this.value) || Double.isInfinite(this.value)
        ? ""
        : Double.toString(this.value);
  }

  @Override
  public void setText(String text) {
    try {
      double parsed = Double.parseDouble(text);
      this.value = this.converter == null
          ? parsed
          : this.converter.convert(parsed, this.converter.getValue());
    } catch (NumberFormatException e) {
      this.value = this.converter == null ? 0.0d : this.converter.getValue();
    }
  }

  public static ItemFactory create() {
    return create(null, null);
  }

  public static ItemFactory create(Listener repainter) {
    return create(null, repainter);
  }

  public static ItemFactory create(NumberFilter converter) {
    return create(converter, null);
  }

  public static ItemFactory create(NumberFilter converter, Listener repainter) {
    return new DoubleFactory(converter, repainter);
  }
}
