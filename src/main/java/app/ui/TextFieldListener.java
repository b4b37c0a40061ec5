package app.ui;

/**
 * Listens for text changes in an instance of {@link TextField}.
 */
public abstract class TextFieldListener {
	/**
	 * Called after every edit by typing, keys or insertText, but not by setText.
	 */
	public abstract void onTextChanged(TextField field);
	/**
	 * Called right after a new text is set into a {@link TextField} via
	 * {@link TextField#setText}. The default implementation does nothing.
	 * 
	 * @param field the field whose text was replaced
	 */
	public void onSetText(TextField field) {}
}
