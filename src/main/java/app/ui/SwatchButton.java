/*
 * A year cell in SwatchPageGrid that keeps its year apart from its label. When selected, it moves
 * the popup's month view to that year, keeping the current month.
 */
package app.ui;

import app.calendar.Month;

class SwatchButton extends CalendarCell {

	final SwatchPageGrid owner;
	private final int value;

	SwatchButton(SwatchPageGrid owner, int px, int py, int width, int height, String value, int flags, int year) {
		super(px, py, width, height, value, flags);
		this.owner = owner;
		this.value = year;
	}

	@Override
	void onSelect() {
		// select value in page grid
		this.owner.popup.monthView.setMonth(new Month(this.value, this.owner.current.getMonth()));
	}

}
