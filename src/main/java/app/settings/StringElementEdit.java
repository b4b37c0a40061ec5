/*
 * Undo-history entry that restores a StringElement's new or old text and requests a repaint with
 * code 8 on redo, 16 on undo; redo turns a null new text into empty text.
 */
package app.settings;

class StringElementEdit extends UndoableAction {
    final StringElement element;
    private final String newText;
    private final String oldText;

    StringElementEdit(StringElement element, String newText, String oldText) {
        this.element = element;
        this.newText = newText;
        this.oldText = oldText;
    }

    @Override
    public void redo() {
        this.element.value = this.newText == null ? "" : this.newText;
        this.element.requestRepaint(8);
    }

    @Override
    public void undo() {
        this.element.value = this.oldText;
        this.element.requestRepaint(16);
    }
}
