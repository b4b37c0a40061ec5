/*
 * Lays out one month as a grid of day cells for the calendar popup, each day two columns wide,
 * plus two action cells on the bottom row. setMonth rebuilds all cells and makes this the popup's
 * current view. It reads owner.today and DateField.dateSystem, so the popup must be opened first.
 * Selecting a day stores it in the popup, then either hands it to the time view or writes it to
 * the model and closes the dialog.
 */
package app.ui;

import app.calendar.CalendarDate;
import app.calendar.DateKind;
import app.calendar.DateTime;
import app.calendar.Month;
import app.calendar.RuleSet;
import app.graphics.GraphicsPainter;
import app.text.NumericFormatter;

class DayView extends GridBase
{
	Month date;

	final CalendarPopup owner;
	
	DayView(CalendarPopup owner)
	{
		super(owner, 7 * 2, 6, true);
		
		this.owner= owner;
	}

	void show()
	{
		owner.currentView= this;
		focused= null;
		title= NumericFormatter.formatNamedDate(date);
	}
		
	void setMonth(Month m)
	{
		owner.currentView= this;
		this.cells.clear();
		focused= null;
		this.date= m;
		this.title= NumericFormatter.formatNamedDate(date);
		// wd is the column of day 1, counted from the week's first day, and adding 10 * wrap keeps
		// the sum non-negative before the %. Example: a 7-day week whose first day is 2 and a
		// month starting on weekday 1 give (70 + 1 - 2) % 7 = 6, the last column.
		int wrap= owner.today.getChronology().getWeekDefinition().getCount(),
			wd= (10 * wrap + date.weekdayOf(1) -
				owner.today.getChronology().getWeekDefinition().getFirstDay()) % wrap;
		this.columns= 2 * wrap;
		
		int wy= 0;
		
		// hc is today's day number when this month is today's month, and -1 otherwise, so that no
		// cell matches.
		int hc= date.isSameMonth(new Month(owner.today)) ? owner.today.getDay() : -1;

		long sys= DateField.dateSystem.evaluate(date);
		
		for (int k= 1; k <= date.getDayCount(); k++)
		{
            int day= k;
			int flags= CalendarPopup.MASK_SIXTY_FOUR
					| (hc == k ? CalendarPopup.MASK_THIRTY_TWO : 0);
			
			if (RuleSet.isBitSet(sys, k, true))
			flags|= CalendarPopup.MASK_ONE;
			
			if (RuleSet.isBitSet(sys, k, false))
				flags|= CalendarPopup.MASK_SIXTEEN;

			cells.add(new DayCell(this, 2 * wd, wy, 2, 1, Integer.toString(k),
					flags, day));
			
			// After the last column, layout continues at column 0 of the next row.
			if (++wd >= wrap)
			{
				wd= 0;
				wy++;
			}
		}

		cells.add(new ActionButtonA(this, columns - 7, rows - 1, 5, 1, owner.today.toText(), 66));
		cells.add(new ActionButtonB(this, columns - 2, rows - 1, 2, 1, "\u00D7", 64));
	}
	
	void setSelected(CalendarDate date)
	{
			owner.value= date == null ? null : new DateTime(date);
			
			// For TIME models a picked date moves on to the time view. Otherwise, and also when
			// date is null, the value is written to the model and the dialog closes.
			if (date != null
					&& owner.model.getType() == DateKind.TIME)
			{
				owner.timeView.setDate(date);
			}
			else
			{
				owner.model.setValue(owner.value);
				owner.dialog.requestRepaint();
				owner.detachDialog();
			}
	}
	
	@Override
	void onNavigate(int step)
	{
		setMonth(date.shiftMonths(0, step));
	}
	
	@Override
	void onActivate()
	{
		owner.monthView.setMonth(date);
	}
	
	@Override
	void drawExtras(GraphicsPainter renderer, Theme theme, int x, int y)
	{
		renderer.setFontStyle(theme.boldFont);
		int ya= gridY - renderer.getDescent() - 1;
		// Weekday names start at the week's first day, and the name for column k is centred over
		// its cell pair at gridX + (2k+1) * cellWidth.
		int pos= DateField.calendarPopup.today.getChronology().getWeekDefinition().getFirstDay() - 1;
		int wrap= DateField.calendarPopup.today.getChronology().getWeekDefinition().getCount();
		for (int k= 0;
				k < wrap;
				k++)
		{
			String dt= DateField.calendarPopup.today.getChronology().getWeekDefinition().getName(1 + (pos + k) % wrap).getText();
			renderer.drawText(dt, gridX + (2 * k + 1) * cellWidth
					- renderer.stringWidth(dt) / 2, ya);
		}
	}
}
