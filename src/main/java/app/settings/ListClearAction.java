/*
 * Empties a list on redo; undo appends the kept items to the emptied list, so the list given here
 * must hold them in their order from before the clear.
 */
package app.settings;

import java.util.ArrayList;

class ListClearAction extends UndoableAction {
  final ElementList owner;
  private final ArrayList items;

  ListClearAction(ElementList owner, ArrayList items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public void redo() {
    owner.elements.clear();
    owner.notifyListeners(8);
  }

  @Override
  public void undo() {
    owner.elements.addAll(items);
    owner.notifyListeners(16);
  }
}
