package app.settings;

// The value of a double control before and after the number changed.
class DoubleChangeAction extends UndoableAction {
  final DoubleField owner;
  private final double newValue;
  private final double oldValue;

  DoubleChangeAction(DoubleField owner, double newValue, double oldValue) {
    this.owner = owner;
    this.newValue = newValue;
    this.oldValue = oldValue;
  }

  @Override
  public void redo() {
    // Writes the field directly. The new value is already the converter's result.
    owner.value = newValue;
    owner.requestRepaint(8);
  }

  @Override
  public void undo() {
    owner.value = oldValue;
    owner.requestRepaint(16);
  }
}
