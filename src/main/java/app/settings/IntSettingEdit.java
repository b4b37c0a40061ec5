/*
 * Undo-history entry that stores a precomputed new or old value into an IntSetting and notifies
 * with code 8 on redo, 16 on undo; no clamping is applied again.
 */
package app.settings;

class IntSettingEdit extends UndoableAction {
    final IntSetting element;
    private final int newValue;
    private final int oldValue;

    IntSettingEdit(IntSetting element, int newValue, int oldValue) {
        this.element = element;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    @Override
    public void redo() {
        this.element.value = this.newValue;
        this.element.notifyListeners(8);
    }

    @Override
    public void undo() {
        this.element.value = this.oldValue;
        this.element.notifyListeners(16);
    }
}
