/*
 * Text filter that searches a fixed set of row fields in a sheet. It is labelled with the general
 * text-filter message and is tied to no slot.
 */
package app.ui.filter;

import app.alerts.Slot;
import app.data.Sheet;
import app.formula.RowFilter;
import app.formula.TextMatchPredicate;
import app.graphics.TextItem;
import app.text.Messages;

public abstract class TextFilterBase extends TextFilter {
	
	Sheet model;
	TextItem label;
	RowFilter[] items;

	public TextFilterBase(Sheet model, RowFilter[] items) {
		this.model = model;
		this.items = items;
		label = Messages.get("filter_text_general");
		// Text filters report priority 0 through getPriority.
		priority = 0;
	}

	public TextItem getLabel() {
		return label;
	}
	
	public TextItem getTitle() {
		return label;
	}
	
	/**
	 * Null or empty text removes the predicate; other text builds a match over every entry of
	 * items with the mode index.
	 */
	public void setValue(String text, int index) {
		this.text = text;
		this.index = index;
		filter = (text == null || text.length() == 0) 
			? null
			: new TextMatchPredicate(model, items, text, index);
	}

	public boolean matches(Slot slot) {
		// Never matches a slot, because it has no column.
		return false;
	}


}
