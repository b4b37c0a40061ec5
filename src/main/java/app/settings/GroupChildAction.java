package app.settings;

// Replacing the item of a group, kept with the item it replaced.
class GroupChildAction extends UndoableAction {
  final ItemGroup group;
  private final FormItem newItem;
  private final FormItem oldItem;

  GroupChildAction(ItemGroup group, FormItem newItem, FormItem oldItem) {
    this.group = group;
    this.newItem = newItem;
    this.oldItem = oldItem;
  }

  @Override
  public void redo() {
    // Sets the field directly, so replaying does not record again.
    group.item = newItem;
    group.notifyListeners(8);
  }

  @Override
  public void undo() {
    // Restores the previous item, which may be null.
    group.item = oldItem;
    group.notifyListeners(16);
  }
}
