/*
 * Calendar cell that, once selected, clears the day view's selection by handing it a null date.
 */
package app.ui;

import app.calendar.CalendarDate;

class ActionButtonB extends CalendarCell {
    
    ActionButtonB(DayView view, int x, int y, int width, int height, String label, int flags) {
        super(x, y, width, height, label, flags);
        this.view = view;
    }
    
    final DayView view;
    
    @Override
    void onSelect() {
        view.setSelected((CalendarDate)null);
    }
}
