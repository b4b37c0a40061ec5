package app.settings;

// The index of a select setting before and after the selection changed.
class SelectChangeAction extends UndoableAction {
  final SelectField owner;
  private final int newIndex;
  private final int oldIndex;

  SelectChangeAction(SelectField owner, int newIndex, int oldIndex) {
    this.owner = owner;
    this.newIndex = newIndex;
    this.oldIndex = oldIndex;
  }

  @Override
  public void redo() {
    // Writes the field directly. Both indexes were range-checked by setIndex.
    owner.index = newIndex;
    owner.notifyListeners(8);
  }

  @Override
  public void undo() {
    owner.index = oldIndex;
    owner.notifyListeners(16);
  }
}
