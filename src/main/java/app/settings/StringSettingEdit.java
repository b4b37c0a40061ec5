/*
 * Undo-history entry that restores a StringSetting's new or old value and notifies with code 8 on
 * redo, 16 on undo; redo turns a null new value into empty text.
 */
package app.settings;

class StringSettingEdit extends UndoableAction {
    final StringSetting element;
    private final String newValue;
    private final String oldValue;

    StringSettingEdit(StringSetting element, String newValue, String oldValue) {
        this.element = element;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    @Override
    public void redo() {
        this.element.value = this.newValue == null ? "" : this.newValue;
        this.element.notifyListeners(8);
    }

    @Override
    public void undo() {
        this.element.value = this.oldValue;
        this.element.notifyListeners(16);
    }
}
