/*
 * Appends an item to a list's elements on redo and removes that item again on undo, notifying
 * listeners with 8 or 16.
 */
package app.settings;

class ListAddAction extends UndoableAction {
  final ElementList owner;
  private final FormItem item;

  ListAddAction(ElementList owner, FormItem item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void redo() {
    owner.elements.add(item);
    owner.notifyListeners(8);
  }

  @Override
  public void undo() {
    owner.elements.remove(item);
    owner.notifyListeners(16);
  }
}
