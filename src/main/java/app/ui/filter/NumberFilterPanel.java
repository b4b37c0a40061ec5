/*
 * Shared popup that edits a NumberFilter with a minimum field and a maximum field. openFor binds a
 * filter and shows its bounds in the column's unit. Apply reads both fields and picks a predicate
 * by which bounds are present, while Clear blanks the fields and resets the filter. Both apply and
 * clear end with rebuildGroups on the filter's table.
 */
package app.ui.filter;

import app.calendar.Unit;
import app.formula.MaxBoundPredicate;
import app.formula.MinBoundPredicate;
import app.formula.RangePredicate;
import app.graphics.TextPair;
import app.text.Alignment;
import app.ui.BaseWindow;
import app.ui.ComponentPane;
import app.ui.Drawable;
import app.ui.NumberComponent;
import app.ui.StyledLabel;
import app.ui.base.ColorFilter;
import app.ui.base.Length;
import app.ui.base.Style;

public class NumberFilterPanel extends FilterPanel {
	
	/**
	 * Recreated by getInstance when the main window instance changes.
	 */
	static NumberFilterPanel instance;
	
	NumberComponent minField;
	NumberComponent maxField;
	NumberFilter range;
	
	public static NumberFilterPanel getInstance() {
		if (instance == null || instance.host != BaseWindow.getInstance()) {
			instance = new NumberFilterPanel();
		}
		return instance;
	}
	
	public NumberFilterPanel() {
		// 9 columns by 3 rows: the header, the bounds row and the button row.
		super(9, 3);
		minField = new NumberComponent(this, layout.placeAtStartGrid(0, 1, 4, 1));
		// Label in the single cell between the two four-column bound fields.
		new StyledLabel(this, layout.placeAtStartGrid(4, 1, 1, 1),
			new Style(Alignment.CENTER), new TextPair("\u2264 x \u2264", "\u2265 x \u2265"));
		maxField = new NumberComponent(this, layout.placeAtStartGrid(5, 1, 4, 1));
	}

	void onClear() {
		if (range != null) {
			// NaN blanks each field, matching the filter's unbounded state after clear.
			minField.setValue(Double.NaN);
			maxField.setValue(Double.NaN);
			range.clear();
			range.panel.rebuildGroups();
		}
	}

	/**
	 * Example: a minimum of 2 and an empty maximum give MinBoundPredicate(2), and two empty fields
	 * leave no predicate.
	 */
	void onApply() {
		if (range != null) {
			range.low = minField.getValue();
			range.high = maxField.getValue();
			if (Double.isNaN(range.low)) {
				if (Double.isNaN(range.high)) {
					range.filter = null;
				} else {
					range.filter = new MaxBoundPredicate(range.rangeSource, range.high);
				}
			} else {
				if (Double.isNaN(range.high)) {
					range.filter = new MinBoundPredicate(range.rangeSource, range.low);
				} else {
					range.filter = new RangePredicate(range.rangeSource, range.low, range.high);
				}
			}
			range.panel.rebuildGroups();
		}
	}

	public void openFor(NumberFilter r, ComponentPane comp, int x, int y) {
		range = r;
		header.setIcon(Drawable.fromText(theme, r.getTitle(), ColorFilter.PLAIN));
		Unit unit = r.getRange();
		minField.setValue(r.low, unit);
		maxField.setValue(r.high, unit);
		// This popup is 1.19 points tall, shorter than the 1.52 used by the four-row panels.
		setModel(new PopupPlacer(Length.ofPoints(4), Length.ofPoints(1.19), comp, x, y));
	}
}
