/*
 * Text filter tied to one column slot. It searches the slot's options, takes its label and title
 * from the slot and matches only that slot instance.
 */
package app.ui.filter;

import app.alerts.Slot;
import app.alerts.TableState;
import app.formula.RowFilter;
import app.formula.TextMatchPredicate;
import app.graphics.TextItem;

public class SourceTextFilter extends TextFilter {
	
	TableState panel;
	Slot source;
	RowFilter item;
	
	public SourceTextFilter(TableState panel, Slot source) {
		this.panel = panel;
		this.source = source;
		// If this is null, setValue never builds a predicate.
		item = source.getOptions();
	}

	public TextItem getLabel() {
		return source.getMinWidth();
	}

	public TextItem getTitle() {
		return SourcedFilter.hintOf(source);
	}

	/**
	 * True unless the slot's flags include FLAG_NO_SCROLL.
	 */
	public boolean getInsetX() {
		return (source.getFlags() & Slot.FLAG_NO_SCROLL) == 0;
	}
	
	public void apply() {
		panel.rebuildGroups();
	}

	/**
	 * Null or empty text, or a null item, clears the predicate; otherwise it matches the text with
	 * the mode index against the item.
	 */
	public void setValue(String text, int index) {
		this.text = text;
		this.index = index;
		filter = (item == null || text == null || text.length() == 0) 
			? null
			: new TextMatchPredicate(panel.getSource().getContext(), item, text, index);
	}

	public boolean matches(Slot slot) {
		return source == slot;
	}

}
