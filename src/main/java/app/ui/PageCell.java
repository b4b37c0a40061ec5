/*
 * Two-row cell of the time page whose label ends with its number; flag 256 tells its two kinds
 * apart, and picking one of each kind completes a time.
 */
package app.ui;

import app.calendar.Time;
import java.util.ArrayList;

class PageCell extends CalendarCell {
    
    PageCell(PageGrid page, int x, int y, int index, String value, int flags) {
        super(x, y, 1, 2, value + Integer.toString(index), 64 | flags);
        this.grid = page;
        this.number = index;
    }
    
    PageGrid grid;
    
    @Override
    void onSelect() {
        // pairs this cell with an already selected cell of the other kind
        for(CalendarCell cell: (ArrayList<CalendarCell>) grid.cells) {
            // A highlighted cell of the same kind loses its highlight; one of the other kind is
            // paired with this one, the flag-256 cell's number always going first to Time.
            if((cell.flags & 32) != 0) {
                if ((cell.flags & 256) == (this.flags & 256)) {
                    cell.flags &= -33;
                    continue;
                }
                if ((cell.flags & 256) == 0) {
                    grid.selectRange(new Time(this.number, cell.number));
                    continue;
                } 
                grid.selectRange(new Time(cell.number, this.number));
            }
        }
        this.flags |= 32;
    }
}
