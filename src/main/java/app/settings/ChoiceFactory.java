/*
 * Makes choice controls that all share one options object and one repaint listener; the type name
 * handed to either method plays no part in what is built.
 */
package app.settings;

class ChoiceFactory extends ItemFactory {
  private final ChoiceOptions options;
  private final Listener repainter;

  ChoiceFactory(ChoiceOptions options, Listener repainter) {
    this.options = options;
    this.repainter = repainter;
  }

  public ChoiceField createChoice(UndoHistory history, String typeName) {
    return new ChoiceField(history, options, repainter);
  }

  @Override
  public FormItem create(UndoHistory history, String typeName) {
    return createChoice(history, typeName);
  }
}
