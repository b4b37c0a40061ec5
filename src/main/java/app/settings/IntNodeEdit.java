/*
 * Undo-history entry that writes a stored new or old int straight into an IntField without
 * clamping again, requesting a repaint with code 8 on redo and 16 on undo.
 */
package app.settings;

class IntNodeEdit extends UndoableAction {
    final IntField node;
    private final int newValue;
    private final int oldValue;

    IntNodeEdit(IntField node, int newValue, int oldValue) {
        this.node = node;
        this.newValue = newValue;
        this.oldValue = oldValue;
    }

    @Override
    public void redo() {
        this.node.value = this.newValue;
        this.node.requestRepaint(8);
    }

    @Override
    public void undo() {
        this.node.value = this.oldValue;
        this.node.requestRepaint(16);
    }
}
