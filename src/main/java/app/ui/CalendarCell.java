/*
 * Holds one rectangular cell of the calendar popup: its position and size, a flags bitmask, a
 * number and a text label, with onSelect as a no-op hook that subclasses override.
 */
package app.ui;

import app.graphics.TextItem;

class CalendarCell
{

    int x, y, width, height;
    int flags;
    int number;
    TextItem label;

    CalendarCell(int x, int y, int w, int h, String label, int flags)
    {
        this(x, y, w, h, new TextItem(label), flags);
    }

    CalendarCell(int x, int y, int w, int h, TextItem label, int flags)
    {
        this.x= x;
        this.y= y;
        this.width= w;
        this.height= h;
        this.label= label;
        this.flags= flags;

        this.x= x;
    }
    
    void onSelect()
    {
        // do nothing
    }

}
