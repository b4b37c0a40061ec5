package app.list.ui.cell;

import app.graphics.TextItem;

/**
 * Helpers for composing cell text.
 */
public class WidthUtil {

	/**
	 * Appends the count in brackets to the text, unless the count is zero.
	 * 
	 * @param text The text
	 * @param count The count to append
	 * @return The text itself if count is zero, else a new text item
	 */
	static TextItem withCount(TextItem text, int count) {
		// Zero returns the same object. Otherwise "Rules" with 4 becomes "Rules  [4]", with two
		// spaces before the bracket.
		return (count == 0) ?
				text : new TextItem(text.getText() +
						"  [" + Integer.toString(count) + "]");
	}
}
