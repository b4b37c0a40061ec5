/*
 * Undo-history entry that moves a ChoiceSetting between its new and old item through assignItem,
 * notifying with code 8 on redo and 16 on undo, and only when assignItem reports success.
 */
package app.settings;

class ChoiceSettingEdit extends UndoableAction {
    final ChoiceSetting element;
    private final Choice newItem;
    private final Choice oldItem;

    ChoiceSettingEdit(ChoiceSetting element, Choice newItem, Choice oldItem) {
        this.element = element;
        this.newItem = newItem;
        this.oldItem = oldItem;
    }

    @Override
    public void redo() {
        if (this.element.assignItem(this.newItem)) {
            this.element.notifyListeners(8);
        }
    }

    @Override
    public void undo() {
        if (this.element.assignItem(this.oldItem)) {
            this.element.notifyListeners(16);
        }
    }
}
