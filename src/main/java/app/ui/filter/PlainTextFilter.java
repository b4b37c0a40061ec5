/*
 * Free-text filter over a given set of row fields in the table's model; apply rebuilds the table
 * groups so the new text takes effect.
 */
package app.ui.filter;

import app.alerts.TableState;
import app.formula.RowFilter;

public class PlainTextFilter extends TextFilterBase {
	
	TableState panel;
	
	public PlainTextFilter(TableState panel, RowFilter[] item) {
		super(panel.getContext().getModel(), item);
		this.panel = panel;
	}
	
	public void apply() {
		panel.rebuildGroups();
	}

}
