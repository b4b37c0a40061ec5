/*
 * Key action that inserts a fixed string into a text component's document at the caret position.
 */
package app.ui;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class InsertText extends KeyAction {

	String text;

	public InsertText(char ch) {
		text = Character.toString(ch);
	}

	public InsertText(String t) {
		text = t;
	}

	@Override
	void apply(JTextComponent field) {
		Document doc = field.getDocument();
		// A caret outside the document raises BadLocationException, and the insert is then
		// skipped.
		try {
			doc.insertString(field.getCaretPosition(), text, null);
		}
		catch (BadLocationException e) {
		}
	}

}
