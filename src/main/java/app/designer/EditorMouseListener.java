package app.designer;

import app.graphics.Point2;
import app.ui.InputHandler;

/**
 * Pointer controller for {@link TextEditor}: a press records the character
 * offset under the pointer, dragging selects from that offset, and a
 * release without a drag places the caret at the pressed offset.
 */
class EditorMouseListener extends InputHandler {
    final TextEditor editor;

    /** Character offset under the most recent mouse-down, or -1 when none. */
    int pressOffset = -1;

    /** Whether the current press has extended a selection by dragging. */
    boolean dragged;

    /**
     * Installs this listener on {@code owner}.
     */
    public EditorMouseListener(TextEditor owner) {
        super(owner);
        this.editor = owner;
    }

    @Override
    public void onPress(Point2 point) {
        // -1 when the press is above or below the laid-out lines; drag and release then do
        // nothing.
        pressOffset = editor.offsetAt(point);
        dragged = false;
    }

    @Override
    public void onDrag(Point2 point, Point2 point2) {
        if (pressOffset >= 0) {
            int rel = editor.offsetAt(point);
            if (rel >= 0) {
                // The anchor stays at the pressed offset, so dragging extends the selection from
                // there.
                editor.selectionAnchor = pressOffset;
                editor.cursor = rel;
                dragged = true;
                editor.scrollToCursor();
                editor.requestRepaint();
            }
        }
    }

    @Override
    public void onRelease(Point2 point) {
        // Focus is taken on release, so the caret shows up after a click.
        if (!editor.isKeyboardActive()) {
            editor.requestFocus();
        }
        if (pressOffset >= 0 && !dragged && editor.cursor != pressOffset) {
            editor.cursor = pressOffset;
            editor.selectionAnchor = pressOffset;
            editor.scrollToCursor();
            editor.requestRepaint();
        }
    }

    /** A press and release without a drag arrives as a click: it places the caret the same way. */
    @Override
    public void onClick(Point2 point) {
        onRelease(point);
    }
}
