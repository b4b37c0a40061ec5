/*
 * Time page: 24 cells flagged 256, numbered 0 to 23, fill grid rows 0 to 7, and 12 colon cells
 * numbered 0 to 55 in steps of 5 fill rows 9 to 12, with a line through empty row 8. A finished
 * pair reaches selectRange, which stores date and time in the popup's model, repaints the dialog
 * and detaches it.
 */
package app.ui;

import app.calendar.CalendarDate;
import app.calendar.DateTime;
import app.calendar.Time;
import app.graphics.GraphicsPainter;
import app.graphics.TextFont;
import app.text.NumericFormatter;
import java.util.Iterator;

class PageGrid extends GridBase {
    
    PageGrid(CalendarPopup owner) {
        super(owner, 6, 13, false);
        this.popup = owner;
        for(int i = 0; i < 6; i++) {
            for(int j = 0; j < 4; j++) {
                // Column i in band j is i + 6j, so the last band holds 18 to 23.
                cells.add(new PageCell(this, i, j * 2, i + j * 6, "", 256));
            }
        }
        for(int i = 0; i < 6; i++) {
            for(int j = 0; j < 2; j++) {
                // Column i in band j is 5i + 30j, so the bands hold 0 to 25 and 30 to 55; columns
                // 0 and 3 keep the default font, the rest use flag 2's secondary font.
                cells.add(new PageCell(this, i, 9 + j * 2, i * 5 + j * 30, ":", i % 3 == 0 ? 0 : 2));
            }
        }
    }

    final CalendarPopup popup;
    CalendarDate date;

    @Override
    TextFont fontOf(Theme theme) {
        return theme.secondaryFont;
    }
    
    @Override
    public void drawExtras(GraphicsPainter g, Theme theme, int width, int height) {
        int middle = gridY + cellHeight * 8 + cellHeight / 2;
        g.setStrokeColor(theme.palette.lineColor);
        g.drawLine(cellWidth * 2, middle, width - cellWidth * 2, middle);
    }

    void setDate(CalendarDate date) {
        popup.currentView = this;
        focused = null;
        title = NumericFormatter.formatDate(date);
        this.date = date;
        for(Iterator iter = cells.iterator(); iter.hasNext();) {
            ((CalendarCell)iter.next()).flags &= -33;
        }
    }

    @Override
    void onActivate() {
        popup.dayView.show();
    }

    void selectRange(Time time) {
        popup.model.setValue(new DateTime(date, time));
        popup.dialog.requestRepaint();
        popup.detachDialog();
    }
}
