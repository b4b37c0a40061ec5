/*
 * Pairs a list of choice spellings with a default position; a default outside the list, such as 4
 * with three items, becomes 0.
 */
package app.settings;

// Shared options for a choice control.
public class ChoiceOptions {
  protected String[] items;
  protected int defaultIndex;

  public ChoiceOptions(String[] items) {
    this(items, 0);
  }

  public ChoiceOptions(String[] items, int defaultIndex) {
    this.items = items;
    this.defaultIndex = defaultIndex >= 0 && defaultIndex < items.length ? defaultIndex : 0;
  }

  public int getDefaultIndex() {
    return this.defaultIndex;
  }

  public String[] getItems() {
    return this.items;
  }
}
