/*
 * Calendar cell that, once selected, makes the day view select its owner's today date.
 */
package app.ui;

class ActionButtonA extends CalendarCell {
    
    ActionButtonA(DayView view, int x, int y, int width, int height, String label, int flags) {
        super(x, y, width, height, label, flags);
        this.view = view;
    }
    
    final DayView view;
    
    @Override
    void onSelect() {
        view.setSelected(view.owner.today);
    }
}
