/*
 * Removes the element at a fixed position on redo and puts the kept item back at that position on
 * undo, so both rely on the list being as it was when recorded.
 */
package app.settings;

class ListRemoveAction extends UndoableAction {
  final ElementList owner;
  private final int index;
  private final FormItem item;

  ListRemoveAction(ElementList owner, int index, FormItem item) {
    this.owner = owner;
    this.index = index;
    this.item = item;
  }

  @Override
  public void redo() {
    owner.elements.remove(index);
    owner.notifyListeners(8);
  }

  @Override
  public void undo() {
    owner.elements.add(index, item);
    owner.notifyListeners(16);
  }
}
