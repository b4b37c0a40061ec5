/*
 * One year's twelve month names in three columns by four rows, rebuilt by setMonth, which also
 * makes this the popup's current page. Cells carry flag 64, and the held month's cell gets 32 in
 * today's year.
 */
package app.ui;

import app.calendar.Month;

class ListPanel extends GridBase {
    
    ListPanel(CalendarPopup owner) {
        super(owner, 3, 4, true);
        this.popup = owner;
    }

    final CalendarPopup popup;

    Month month;

    @Override
    void onNavigate(int direction) {
        setMonth(month.shiftMonths(direction, 0));
    }

    @Override
    void onActivate() {
        popup.yearView.bind(month);
    }

    void setMonth(Month month) {
        popup.currentView = this;
        cells.clear();
        focused = null;
        this.month = month;
        title = Integer.toString(month.getYear());
        for(int i = 0; i < 3; i++) {
            for(int j = 0; j < 4; j++) {
                // Numbering runs along rows: column i and row j give i + 3j + 1, so the top row is
                // 1 to 3 and the bottom row 10 to 12.
                int k = i + j * 3 + 1;
                int flags = (month.getYear() == popup.today.getYear() && k == month.getMonth()) ? 32 : 0;
                if(month.getYear() == popup.today.getYear() && k == month.getMonth())
                    flags |= 32;
                cells.add(new ListItem(this, i, j, 1, 1, month.getCalendar().getMonthNames()[k - 1].getText(), flags | 0x40, month, k));
            }
        }
    }
}
