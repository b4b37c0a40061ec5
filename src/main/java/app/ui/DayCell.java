/*
 * A calendar day cell that, when selected, builds a CalendarDate from the owning DayView's month
 * and its own day number and passes it to setSelected.
 */
package app.ui;

import app.calendar.CalendarDate;

class DayCell extends CalendarCell
{

    final DayView owner;
	
    private final int dayNumber;

    DayCell(DayView owner, int x, int y, int w, int h, String label, int flags, int dayNumber)
    {
        super(x, y, w, h, label, flags);
		
		this.owner= owner;
        this.dayNumber= dayNumber;
    }
    
    @Override
    void onSelect()
    {
        owner.setSelected(new CalendarDate(owner.date, dayNumber));
    }

}
