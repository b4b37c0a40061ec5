/*
 * A setting that stores a position in a list of allowed spellings and writes the chosen spelling
 * quoted. Changes made through setIndex go into the undo history when there is one, and the
 * setting counts as modified whenever its position differs from the default.
 */
package app.settings;

// A named choice from fixed spellings.
public class SelectField extends ValueSetting {
  protected ChoiceOptions options;
  protected int index;

  public SelectField(Group parent, String[] items) {
    this(parent, new ChoiceOptions(items), null);
  }

  public SelectField(Group parent, String[] items, String key) {
    this(parent, new ChoiceOptions(items), key);
  }

  public SelectField(Group parent, ChoiceOptions options) {
    this(parent, options, null);
  }

  public SelectField(Group parent, ChoiceOptions options, String key) {
    super(parent, key);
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
    // Without a history the index is stored and listeners hear flag 32 even if it is unchanged.
    // With one, a changed index is recorded, and the action's redo, run at once by the history,
    // stores it with flag 8.
    if (this.history == null) {
      this.index = value;
      notifyListeners(32);
    } else if (this.index != value) {
      int previous = this.index;
      this.history.record(new SelectChangeAction(this, value, previous));
    }
  }

  // Sets the index directly, without the history.
  public void initIndex(int index) {
    this.index = index >= 0 && index < options.items.length
        ? index
        : options.getDefaultIndex();
    notifyListeners(1);
  }

  @Override
  public boolean isModified() {
    // A setting set explicitly back to its default position counts as unmodified.
    return index != options.getDefaultIndex();
  }

  @Override
  public String getText() {
    String value = index >= 0 && index < options.items.length
        ? options.items[index]
        : "";
    return SourceWriter.quote(value);
  }

  // An unknown string puts the default back in its place.
  @Override
  public void setText(String text) {
    // Matching is exact and case-sensitive and listeners are not notified; for items {"low",
    // "high"} the text "High" gives the default, "low".
    for (int i = 0; i < options.items.length; i++) {
      if (text.equals(options.items[i])) {
        this.index = i;
        return;
      }
    }
    this.index = options.getDefaultIndex();
  }
}
