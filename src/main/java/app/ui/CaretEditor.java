package app.ui;

/**
 * One edit of a TextField's text around its caret: built on the field's current text, caret and
 * length limit, it runs placeCaret at once, which writes the result back.
 */
public abstract class CaretEditor {
	protected final TextField field;
	protected final String text;
	protected final int caret;
	protected final int maxLength;

	public CaretEditor(TextField field) {
		this.field = field;
		this.text = field.getText();
		this.caret = field.selection.start;
		this.maxLength = field.model.maxLength;
		placeCaret();
	}

	public abstract void placeCaret();

	// Replaces the text and puts the caret, with no selection, at the given offset
	protected void setTextAndCaret(String text, int caret) {
		field.setTextInternal(text, caret, caret);
	}
}
