package app.settings;

// The value of a number setting before and after the change, the new
// one as the filter returned it.
class NumberChangeAction extends UndoableAction {
  final NumberField owner;
  private final double newValue;
  private final double oldValue;

  NumberChangeAction(NumberField owner, double newValue, double oldValue) {
    this.owner = owner;
    this.newValue = newValue;
    this.oldValue = oldValue;
  }

  @Override
  public void redo() {
    // Writes the field directly so that replaying does not pass through the filter again.
    owner.value = newValue;
    owner.notifyListeners(8);
  }

  @Override
  public void undo() {
    owner.value = oldValue;
    owner.notifyListeners(16);
  }
}
