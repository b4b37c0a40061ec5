/*
 * Holds a selected position in a shared option list and converts it to quoted text and back.
 * Changes made through setIndex go through the undo history when one is given, so each can be
 * taken back, while initIndex and setText store the position directly.
 */
package app.settings;

public class ChoiceField extends ValueElement {
  protected ChoiceOptions options;
  protected int index;

  public ChoiceField(UndoHistory history, ChoiceOptions options, Listener repainter) {
    super(history, repainter);
    this.options = options;
    this.index = options.getDefaultIndex();
  }

  public int getIndex() {
    return this.index;
  }

  // An index outside the list puts the default back in its place.
  public void setIndex(int index) {
    int value = index >= 0 && index < options.items.length
        ? index
        : options.getDefaultIndex();
    if (this.history == null) {
      this.index = value;
      requestRepaint(32);
    } else if (this.index != value) {
      int previous = this.index;
      this.history.record(new ChoiceChangeAction(this, value, previous));
    }
  }

  // Sets the index directly, without the history.
  public void initIndex(int index) {
    this.index = index >= 0 && index < options.items.length
        ? index
        : options.getDefaultIndex();
    requestRepaint(1);
  }

  @Override
  public String getText() {
    // An index outside the list is written as an empty quoted string. This happens with an empty
    // item list, where the default is still 0.
    String value = index >= 0 && index < options.items.length
        ? options.items[index]
        : "";
    return SourceWriter.quote(value);
  }

  // An unknown string puts the default back in its place.
  @Override
  public void setText(String text) {
    // Matching is exact and case-sensitive, the first equal item wins when spellings repeat, and
    // no repaint is requested here.
    for (int i = 0; i < options.items.length; i++) {
      if (text.equals(options.items[i])) {
        this.index = i;
        return;
      }
    }
    this.index = options.getDefaultIndex();
  }

  public static ItemFactory fromStrings(String[] items) {
    return fromOptions(new ChoiceOptions(items), null);
  }

  public static ItemFactory fromStrings(String[] items, Listener repainter) {
    return fromOptions(new ChoiceOptions(items), repainter);
  }

  public static ItemFactory fromOptions(ChoiceOptions options) {
    return fromOptions(options, null);
  }

  public static ItemFactory fromOptions(ChoiceOptions options, Listener repainter) {
    return new ChoiceFactory(options, repainter);
  }
}
