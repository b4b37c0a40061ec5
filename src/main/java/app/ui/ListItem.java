/*
 * Month cell of the year list; selecting it shows in the day view the month numbered by the day
 * field, 1 to 12 as ListPanel fills it, in the stored month's year.
 */
package app.ui;

import app.calendar.Month;

class ListItem extends CalendarCell {
    
    ListItem(ListPanel page, int x, int y, int width, int height, String value, int flags, Month month, int index) {
        super(x, y, width, height, value, flags);
        this.panel = page;
        this.month = month;
        this.day = index;
    }

    final ListPanel panel;
    private final Month month;
    private final int day;
    
    @Override
    void onSelect() {
        panel.popup.dayView.setMonth(new Month(month.getYear(), day));
    }
}
