/*
 * Inserts an item at a position on redo, a negative position counting as 0, and on undo removes
 * the item's first equal occurrence rather than a position.
 */
package app.settings;

class ListInsertAction extends UndoableAction {
  final ElementList owner;
  private final int index;
  private final FormItem item;

  ListInsertAction(ElementList owner, int index, FormItem item) {
    this.owner = owner;
    this.index = index;
    this.item = item;
  }

  @Override
  public void redo() {
    owner.elements.add(index < 0 ? 0 : index, item);
    owner.notifyListeners(8);
  }

  @Override
  public void undo() {
    owner.elements.remove(item);
    owner.notifyListeners(16);
  }
}
