/*
 * Keyboard handling for the script editor, working directly on the editor's cursor,
 * selectionAnchor, textLength and lineEnds fields. Typed characters rebuild the whole text around
 * the selection and reload it through TextEditor.loadText, while commands either call the editor's
 * selection methods (replaceSelection, deleteSelection) or move the caret. Every edit or move ends
 * with scrollToCursor and requestRepaint so the caret stays visible. Holding shift during caret
 * moves leaves selectionAnchor in place, which extends the selection.
 */
package app.designer;

import app.ui.ClipboardUtil;
import app.ui.InputController;

/**
 * Keyboard controller for {@link TextEditor}.
 *
 * <p>Printable characters (and Enter) arrive through
 * {@link InputController#typeChar} and are inserted in place of the
 * selection; clipboard, deletion and caret movement commands are handled by
 * {@link #handleCommand}.</p>
 */
class EditorKeyListener extends InputController {
    /** Owning editor. */
    final TextEditor editor;

    /**
     * Installs this listener on {@code owner}.
     */
    EditorKeyListener(TextEditor owner) {
        super(owner, true);
        this.editor = owner;
    }

    @Override
    public void typeChar(char ch) {
        // Other control characters are ignored completely, with no scroll or repaint.
        if (ch >= ' ' || ch == '\n') {
            // The anchor may sit on either side of the cursor, so lo and hi order the selection
            // bounds; with no selection both equal the cursor.
            int lo = this.editor.selectionAnchor < this.editor.cursor ? this.editor.selectionAnchor : this.editor.cursor;
            int hi = this.editor.selectionAnchor < this.editor.cursor ? this.editor.cursor : this.editor.selectionAnchor;
            // Size guard against the fixed buffer and its line table. When it fails, the character
            // is dropped, but the caret is still scrolled into view and repainted.
            if (((this.editor.textLength - hi) + lo) + 2 < this.editor.text.length
                    && (ch != '\n' || this.editor.lineCount - this.editor.getText(lo, hi).split("\n", -1).length < TextEditor.MAX_LINES - 3)) {
                // Builds prefix + character + suffix, replacing any selection; for example, text
                // "abc" with anchor 1 and cursor 3 typed with 'x' gives "ax" and a cursor of 2.
                StringBuilder buffer = new StringBuilder();
                buffer.append(this.editor.getText(0, lo));
                buffer.append(ch);
                buffer.append(this.editor.getText(hi, this.editor.textLength));
                this.editor.loadText(buffer.toString());
                // loadText resets selectionAnchor to the old cursor, so both are set again
                // afterwards to collapse the selection just past the inserted character.
                this.editor.cursor = lo + 1;
                this.editor.selectionAnchor = this.editor.cursor;
            }
            this.editor.scrollToCursor();
            this.editor.requestRepaint();
        }
    }

    @Override
    public void handleCommand(int cmd, boolean shift, boolean ctrl, boolean alt) {
        switch (cmd) {
            case 260:
                ClipboardUtil.setText(this.editor.getSelectedText());
                break;
            case 261:
                // The clipboard text is trimmed, and an empty result leaves the text unchanged.
                String pasted = ClipboardUtil.getText().trim();
                if (pasted.length() > 0) {
                    this.editor.replaceSelection(pasted);
                    this.editor.requestRepaint();
                    break;
                }
                break;
            case 262:
                // With no selection, getSelectedText returns the whole buffer while
                // deleteSelection does nothing, so the text stays as it was.
                ClipboardUtil.setText(this.editor.getSelectedText());
                this.editor.deleteSelection();
                this.editor.scrollToCursor();
                this.editor.requestRepaint();
                break;
            case 65793:
                // Routed through typeChar so the same buffer and line-table checks apply.
                typeChar('\n');
                break;
            case 65794:
                if (this.editor.cursor < this.editor.textLength) {
                    // An empty selection is widened by one character to the right so
                    // deleteSelection removes exactly that character; an existing selection is
                    // deleted as it stands.
                    if (this.editor.cursor == this.editor.selectionAnchor) {
                        this.editor.selectionAnchor = this.editor.cursor + 1;
                    }
                    this.editor.deleteSelection();
                    this.editor.scrollToCursor();
                    this.editor.requestRepaint();
                    break;
                }
                break;
            case 65795:
                if (this.editor.cursor > 0) {
                    // Same widening to the left: cursor 5 with anchor 5 gives anchor 4, and
                    // deleteSelection removes character 4 and leaves the cursor at 4.
                    if (this.editor.cursor == this.editor.selectionAnchor) {
                        this.editor.selectionAnchor = this.editor.cursor - 1;
                    }
                    this.editor.deleteSelection();
                    this.editor.scrollToCursor();
                    this.editor.requestRepaint();
                    break;
                }
                break;
            case 66305:
                int line = this.editor.currentLine();
                // currentLine returns -1 past the last line, which skips the move; lineEnds[line -
                // 1] is the first offset of this line.
                if (line >= 0 && line < this.editor.lineCount) {
                    int pos = line == 0 ? 0 : this.editor.lineEnds[line - 1];
                    if (this.editor.cursor != pos) {
                        this.editor.cursor = pos;
                        if (!shift) {
                            this.editor.selectionAnchor = this.editor.cursor;
                        }
                        this.editor.scrollToCursor();
                        this.editor.requestRepaint();
                        break;
                    }
                }
                break;
            case 66306:
                int line2 = this.editor.currentLine();
                // lineEnds[line2] - 1 is the line's last character, its newline when it has one;
                // with lines "ab\ncd\n" (lineEnds 3, 6), cursor 0 moves to 2.
                if (line2 >= 0 && line2 < this.editor.lineCount && this.editor.cursor < this.editor.lineEnds[line2] - 1) {
                    this.editor.cursor = this.editor.lineEnds[line2] - 1;
                    if (!shift) {
                        this.editor.selectionAnchor = this.editor.cursor;
                    }
                    this.editor.scrollToCursor();
                    this.editor.requestRepaint();
                    break;
                }
                break;
            case 66307:
                if (this.editor.cursor > 0) {
                    this.editor.cursor--;
                    if (!shift) {
                        this.editor.selectionAnchor = this.editor.cursor;
                    }
                    this.editor.scrollToCursor();
                    this.editor.requestRepaint();
                    break;
                }
                break;
            case 66308:
                // Stops one before textLength, so the caret never goes past the last character.
                if (this.editor.cursor < this.editor.textLength - 1) {
                    this.editor.cursor++;
                    if (!shift) {
                        this.editor.selectionAnchor = this.editor.cursor;
                    }
                    this.editor.scrollToCursor();
                    this.editor.requestRepaint();
                    break;
                }
                break;
            case 66309:
                int line3 = this.editor.currentLine();
                if (line3 > 0 && line3 < this.editor.lineCount) {
                    // col is the offset within the current line, and the target is clamped to the
                    // previous line's last character; with lineEnds 3, 8 and cursor 7, col is 4,
                    // which does not fit the 3-character first line, so the cursor becomes 2.
                    int col = this.editor.cursor - this.editor.lineEnds[line3 - 1];
                    int prevStart = line3 > 1 ? this.editor.lineEnds[line3 - 2] : 0;
                    this.editor.cursor = col < this.editor.lineEnds[line3 - 1] - prevStart ? prevStart + col : this.editor.lineEnds[line3 - 1] - 1;
                    if (!shift) {
                        this.editor.selectionAnchor = this.editor.cursor;
                    }
                    this.editor.scrollToCursor();
                    this.editor.requestRepaint();
                    break;
                }
                break;
            case 66310:
                int line4 = this.editor.currentLine();
                // Needs a following line; with lineEnds 6, 9 and cursor 4, 6 + 4 = 10 is not below
                // 9, so the cursor clamps to 8.
                if (line4 >= 0 && line4 < this.editor.lineCount - 1) {
                    int col = this.editor.cursor - (line4 == 0 ? 0 : this.editor.lineEnds[line4 - 1]);
                    this.editor.cursor = this.editor.lineEnds[line4] + col < this.editor.lineEnds[line4 + 1] ? this.editor.lineEnds[line4] + col : this.editor.lineEnds[line4 + 1] - 1;
                    if (!shift) {
                        this.editor.selectionAnchor = this.editor.cursor;
                    }
                    this.editor.scrollToCursor();
                    this.editor.requestRepaint();
                    break;
                }
                break;
        }
    }
}
