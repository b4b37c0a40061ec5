/*
 * Undo-history entry that stores a precomputed new or old value into a LongSetting and notifies
 * with code 8 on redo, 16 on undo; no clamping is applied again.
 */
package app.settings;

class LongSettingEdit extends UndoableAction {
    final LongSetting element;
    private final long newValue;
    private final long oldValue;

    LongSettingEdit(LongSetting element, long newValue, long oldValue) {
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
