package app.settings;

// The index of a choice control before and after the choice changed.
class ChoiceChangeAction extends UndoableAction {
  final ChoiceField control;
  private final int newIndex;
  private final int oldIndex;

  ChoiceChangeAction(ChoiceField control, int newIndex, int oldIndex) {
    this.control = control;
    this.newIndex = newIndex;
    this.oldIndex = oldIndex;
  }

  @Override
  public void redo() {
    // Writes the field directly. Both indexes were range-checked by setIndex.
    control.index = newIndex;
    control.requestRepaint(8);
  }

  @Override
  public void undo() {
    control.index = oldIndex;
    control.requestRepaint(16);
  }
}
