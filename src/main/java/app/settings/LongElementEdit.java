/*
 * Undo-history entry that stores a precomputed new or old value into a LongElement and requests a
 * repaint with code 8 on redo, 16 on undo, without clamping again.
 */
package app.settings;

class LongElementEdit extends UndoableAction {
    final LongElement element;
    private final long newValue;
    private final long oldValue;

    LongElementEdit(LongElement element, long newValue, long oldValue) {
        this.element = element;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    @Override
    public void redo() {
        this.element.value = this.newValue;
        this.element.requestRepaint(8);
    }

    @Override
    public void undo() {
        this.element.value = this.oldValue;
        this.element.requestRepaint(16);
    }
}
