/*
 * On-off filter on an expression column. Instead of opening a popup, show switches between no
 * predicate and the column itself as the predicate, and then rebuilds the table groups.
 */
package app.ui.filter;

import app.alerts.Slot;
import app.alerts.TableState;
import app.formula.ExprColumn;
import app.graphics.TextItem;
import app.ui.ComponentPane;

public class ToggleFilter extends Filter {
	
	TableState panel;
	ExprColumn source;
	
	public ToggleFilter(TableState panel, ExprColumn source) {
		this.panel = panel;
		this.source = source;
		// Priority 2, above the default of 1 and the text filters' 0.
		priority = 2;
	}
	
	public ExprColumn getSource() {
		return source;
	}

	public TextItem getLabel() {
		return source.getColumnName();
	}

	public TextItem getTitle() {
		return source.getColumnName();
	}
	
	public void clear() {
		filter = null;
	}

	public void show(ComponentPane pane, int x, int y) {
		filter = (filter == null) ? source : null;
		panel.rebuildGroups();
	}
	
	public boolean matches(Slot slot) {
		return false;
	}

}
