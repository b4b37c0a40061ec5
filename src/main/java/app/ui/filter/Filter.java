/*
 * Base of every table filter: it holds the predicate that rows must satisfy and a priority, and
 * leaves the labels, clearing, the editor popup and slot matching to subclasses. A filter counts
 * as active while getPredicate returns non-null.
 */
package app.ui.filter;

import app.alerts.Slot;
import app.formula.Predicate;
import app.graphics.TextItem;
import app.ui.ComponentPane;

public abstract class Filter {
	
	/**
	 * Null means this filter does not restrict rows.
	 */
	Predicate filter;
	/**
	 * Returned by getPriority. Subclasses set their own value in their constructors.
	 */
	int priority = 1;
	
	public boolean getInsetX() {
		return true;
	}
	
	public int getPriority() {
		return priority;
	}
	
	public boolean isActive() {
		return getPredicate() != null;
	}
	
	/**
	 * Stepping hook that DateFilter overrides to move its range.
	 */
	public void onModeChanged(int dir) {
		// do nothing
	}

	public Predicate getPredicate() {
		return filter;
	}
	
	public abstract TextItem getLabel();
	
	public abstract TextItem getTitle();

	public abstract void clear();
	
	public abstract void show(ComponentPane pane, int x, int y);
	
	public abstract boolean matches(Slot slot);

}
