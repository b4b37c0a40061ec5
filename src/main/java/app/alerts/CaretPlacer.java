/*
 * Rebuilds a text field's text with one U+02EC character inserted at the caret, turns every U+02EC
 * already present into a space, and moves the caret one past the insertion.
 */
package app.alerts;

import app.ui.CaretEditor;
import app.ui.TextField;

/**
 * Inserts the separator at the caret, turning existing separators into spaces
 */
class CaretPlacer extends CaretEditor {
    CaretPlacer(TextField input) {
        super(input);
    }
    @Override
    public void placeCaret() {
        int itemCount = text.length();
        // Nothing changes once the text has reached maxLength, because the result is always one
        // character longer than the input.
        if (itemCount < maxLength) {
            StringBuilder item = new StringBuilder();
            for (int i = 0; i < itemCount; ++i) {
                if (caret == i) {
                    item.append('\u02ec');
                }
                char letter = text.charAt(i);
                if (letter == '\u02ec') {
                    letter = ' ';
                }
                item.append(letter);
            }
            // A caret at or past the end gets the character appended; e.g. text "ab" with caret 2
            // becomes "ab" plus U+02EC, with caret 3.
            if (caret >= itemCount) {
                item.append('\u02ec');
            }
            setTextAndCaret(item.toString(), caret + 1);
        }
    }
}
