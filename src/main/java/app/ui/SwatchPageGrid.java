package app.ui;

import app.calendar.Month;
import app.graphics.TextFont;

/**
 * Year picker: a 5 x 5 page of years around a base year.
 */
class SwatchPageGrid extends GridBase {

	int pageBase;
	Month current;
	final CalendarPopup popup;

	// The year cells' font
	TextFont font;

	@Override
	TextFont fontOf(Theme theme) {
		return font;
	}

	SwatchPageGrid(CalendarPopup popup) {
		super(popup, 5, 5, true);
		this.popup = popup;
	}

	void bind(Month current) {
		this.font = popup.theme.fonts.sized(49);
		this.current = current;
		this.showPage(this.current.getYear());
	}

	void showPage(int year) {
		int n, h, x, y;

		// set current view in popup
		this.popup.currentView = this;

		// populate the 5 x 5 grid of years
		this.cells.clear();
		this.focused = null;
		this.pageBase = year;

		// page starts 12 years before the given year
		year -= 12;
		// Starting 12 earlier puts the base in the center cell, e.g. 2024 pages 2012..2036.
		for(x = 0; x < 5; x++) {
			for(y = 0; y < 5; y++) {

				// get year value
				h = year + x + (y * 5);

				n = 0;
				// Flag 32 marks the current year; 0x40 is set on every cell.
				if(this.current.getYear() == h)
					n |= 32;

				// bind year mapping
				this.cells.add(new SwatchButton(this, x, y, 1, 1, Integer.toString(h),
						n | 0x40, h));
			}
		}
	}

	/**
	 * Index -1 moves back a page (25 years); the minimum year is inclusive and the maximum
	 * exclusive.
	 */
	@Override
	void onNavigate(int index) {
		// move from the current page base by 25 years per offset
		int year = this.pageBase + (index * 25);

		// ignore if outside boundary
		if(year >= this.current.getCalendar().getMinYear() &&
				year < this.current.getCalendar().getMaxYear()) {
			this.showPage(year);
		}
	}

}
