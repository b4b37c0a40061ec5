/*
 * Filter with no column and no popup. It either selects one value from 1 to 6, matched by
 * equality, or selects every non-blank value.
 */
package app.ui.filter;

import app.alerts.Slot;
import app.formula.NotBlankPredicate;
import app.formula.ValueEqualsPredicate;
import app.graphics.TextItem;
import app.ui.ComponentPane;

public class NoFilter extends Filter {

	/**
	 * Selected value, or -1 when nothing is selected.
	 */
	int index;
	boolean enabled;
	
	public NoFilter() {
		// Priority 0, below the default of 1.
		priority = 0;
		index = -1;
		enabled = false;
	}
	
	public void clear() {
		filter = null;
		index = -1;
		enabled = false;
	}
	
	/**
	 * After selectAll, this returns the argument; otherwise it returns the stored selection.
	 * Example: a fresh filter given select(3) returns 3 from resolve(5).
	 */
	public int resolve(int index) {
		return enabled ? index : this.index;
	}

	public void selectAll() {
		index = -1;
		enabled = true;
		filter = new NotBlankPredicate();
	}

	public void select(int index) {
		// Only 1 to 6 are accepted; 0, 7 or a negative value clears both the selection and the
		// predicate.
		if (index > 0 && index < 7) {
			this.index = index;
			filter = new ValueEqualsPredicate(this.index);
		} else {
			this.index = -1;
			filter = null;
		}
	}

	public TextItem getLabel() {
		return new TextItem();
	}

	public TextItem getTitle() {
		return new TextItem();
	}

	public void show(ComponentPane pane, int x, int y) {
		// do nothing
	}

	public boolean matches(Slot slot) {
		return false;
	}

}
