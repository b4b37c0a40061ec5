/*
 * Moves one element between two positions and back. For [a, b, c] moving 0 to 2, redo removes a,
 * giving [b, c], then inserts it at 2, giving [b, c, a]; undo takes index 2 and puts it back at 0.
 */
package app.settings;

class ListMoveAction extends UndoableAction {
  final ElementList owner;
  private final int fromIndex, toIndex;

  ListMoveAction(ElementList owner, int fromIndex, int toIndex) {
    this.owner = owner;
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
  }

  @Override
  public void redo() {
    FormItem moved = (FormItem) owner.elements.remove(fromIndex);
    owner.elements.add(toIndex, moved);
    owner.notifyListeners(8);
  }

  @Override
  public void undo() {
    FormItem moved = (FormItem) owner.elements.remove(toIndex);
    owner.elements.add(fromIndex, moved);
    owner.notifyListeners(16);
  }
}
