/*
 * Makes double controls that share one number filter and repaint listener; with a null filter each
 * control starts at 0.0 and accepts any number.
 */
package app.settings;

class DoubleFactory extends ItemFactory {
  private final NumberFilter converter;
  private final Listener repainter;

  DoubleFactory(NumberFilter converter, Listener repainter) {
    this.converter = converter;
    this.repainter = repainter;
  }

  public DoubleField createField(UndoHistory history, String typeName) {
    return new DoubleField(history, this.converter, this.repainter);
  }

  @Override
  public FormItem create(UndoHistory history, String typeName) {
    return createField(history, typeName);
  }
}
