/*
 * Numeric range filter on a distance column. low and high hold the bounds, with NaN meaning no
 * bound, and NumberFilterPanel turns them into the predicate.
 */
package app.ui.filter;

import app.alerts.DistanceColumn;
import app.alerts.TableState;
import app.calendar.Unit;
import app.data.DoubleAttribute;
import app.ui.ComponentPane;

public class NumberFilter extends SourcedFilter {
	
	DoubleAttribute rangeSource;
	/**
	 * NaN marks a missing bound, and both bounds start as NaN.
	 */
	double low;
	double high;

	public NumberFilter(TableState panel, DistanceColumn source,
			DoubleAttribute rangeSource) {
		super(panel, source);
		this.rangeSource = rangeSource;
		high = Double.NaN;
		low = Double.NaN;
	}
	
	/**
	 * The cast holds because the constructor accepts only a DistanceColumn; the panel uses this
	 * unit to display the bounds.
	 */
	public Unit getRange() {
		return ((DistanceColumn) source).getUnit();
	}
	
	public void clear() {
		filter = null;
		high = Double.NaN;
		low = Double.NaN;
	}

	public void show(ComponentPane pane, int x, int y) {
		NumberFilterPanel.getInstance().openFor(this, pane, x, y);
	}

}
