/*
 * Weekday names indexed from 1, plus the first day of the week, which defaults to the platform
 * Calendar's value and is forced to 1 when out of range. Lookups outside 1..count return one
 * shared empty TextItem.
 */
package app.calendar;

import app.graphics.TextItem;

import java.util.Calendar;

public class WeekDayNames
    {
	static volatile TextItem DEFAULT_NAME;
    TextItem[] names;
    int firstDay;

	WeekDayNames(TextItem[] names)
        { this(names,Calendar.getInstance().getFirstDayOfWeek());
        }

    WeekDayNames(TextItem[] names, int firstDay)
        {
		if (DEFAULT_NAME==null) DEFAULT_NAME=new TextItem();
		this.names=names;
        // A firstDay outside 1..names.length falls back to 1.
        this.firstDay=firstDay<1 || firstDay>names.length ? 1 : firstDay;
        }

    public int getCount()
        { return names.length;
        }

    public int getFirstDay()
        { return firstDay;
        }

    public TextItem getName(int ind)
        { return ind<1 || ind>names.length ? DEFAULT_NAME : names[ind-1];
        }
    }
