/*
 * Base for text panel edits: apply is required, onAttach is optional.
 */
package app.ui;

public abstract class TextEditAction {

	public void onAttach(TextPanel textField) {

	}

	public abstract void apply(TextPanel textField);

}
