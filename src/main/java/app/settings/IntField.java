/*
 * Holds an int and its decimal text, passing new values through an optional clamp that also
 * supplies the starting value; setValue records changes in the undo history when there is one.
 */
package app.settings;

public class IntField extends ValueElement {
  protected IntClamp converter;
  protected int value;

  public IntField(UndoHistory history, IntClamp converter, Listener repainter) {
    super(history, repainter);
    this.converter = converter;
    this.value = converter == null ? 0 : converter.getValue();
  }

  public int getValue() {
    return this.value;
  }

  public void setValue(int value) {
    // The clamp gets the current value as its second argument, while initValue and setText pass
    // the clamp's own value instead.
    int stored = this.converter == null
        ? value
        : this.converter.clamp(value, this.value);
    if (this.history == null) {
      this.value = stored;
      requestRepaint(32);
    } else if (this.value != stored) {
      int previous = this.value;
      // Recording runs the edit's redo at once; an equal value records nothing.
      this.history.record(new IntNodeEdit(this, stored, previous));
    }
  }

  public void initValue(int value) {
    this.value = this.converter == null
        ? value
        : this.converter.clamp(value, this.converter.getValue());
    requestRepaint(1);
  }

  @Override
  public String getText() {
    return Integer.toString(this.value);
  }

  @Override
  public void setText(String text) {
    try {
      // Text that is not a whole int, such as "1.5" or "2147483648", gives the clamp's value, or 0
      // without a clamp.
      int parsed = Integer.parseInt(text);
      this.value = this.converter == null
          ? parsed
          : this.converter.clamp(parsed, this.converter.getValue());
    } catch (NumberFormatException e) {
      this.value = this.converter == null ? 0 : this.converter.getValue();
    }
  }

  public static ItemFactory create() {
    return create(null, null);
  }

  public static ItemFactory create(Listener repainter) {
    return create(null, repainter);
  }

  public static ItemFactory create(IntClamp converter) {
    return create(converter, null);
  }

  public static ItemFactory create(IntClamp converter, Listener repainter) {
    return new IntNodeFactory(converter, repainter);
  }
}
