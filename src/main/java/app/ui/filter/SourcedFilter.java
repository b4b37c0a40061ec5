/*
 * Base for filters tied to one column slot. It takes the label and title from the slot and matches
 * only that exact slot instance.
 */
package app.ui.filter;

import app.alerts.Slot;
import app.alerts.TableState;
import app.graphics.TextItem;

public abstract class SourcedFilter extends Filter {
	
	TableState panel;
	Slot source;

	public SourcedFilter(TableState panel, Slot source) {
		this.panel = panel;
		this.source = source;
	}

	/**
	 * True unless the slot's flags include FLAG_NO_SCROLL.
	 */
	public boolean getInsetX() {
		return (source.getFlags() & Slot.FLAG_NO_SCROLL) == 0;
	}
	
	public TextItem getLabel() {
		return source.getMinWidth();
	}

	public TextItem getTitle() {
		return hintOf(source);
	}
	
	static TextItem hintOf(Slot source) {
		return source.getMinWidth();
	}

	/**
	 * Compares by identity, not equals.
	 */
	public boolean matches(Slot slot) {
		return source == slot;
	}

}
