/*
 * Abstract calendar system that converts between year, month and day and milliseconds, and
 * supplies name tables and a year range. Subclasses implement the two conversions and the
 * package-level hooks that Month and CalendarDate call for partial months, field deltas and
 * weekdays. Static state keeps a lazily created GregorianChronology, plus a default chronology
 * that falls back to it. The local-time helpers shift values by the default time zone's offset
 * before or after converting.
 */
package app.calendar;

import app.graphics.TextItem;
import app.text.TextSource;

import java.util.TimeZone;

public abstract class Chronology
    {
    /**
     * 86,400,000 fits in int, so the product is exact before it is widened to long.
     */
    public static final long MILLIS_PER_DAY=24*60*60*1000;

    //5 h 48 min 45 s beyond 365 days
    public static final long MILLIS_PER_SHORT_UNIT=(5*60*60+48*60+45)*1000L;

    /**
     * Evaluated in long because MILLIS_PER_DAY is long, which avoids int overflow.
     */
    public static final long MILLIS_PER_YEAR=365*MILLIS_PER_DAY;

    public static final long MILLIS_PER_LEAP_YEAR=366*MILLIS_PER_DAY;

    public static final long MILLIS_PER_AVERAGE_YEAR=MILLIS_PER_YEAR+MILLIS_PER_SHORT_UNIT;

    protected static Chronology instance;
    protected static Chronology defaultChronology;

    /**
     * Creates its own GregorianChronology object, which is a different object from
     * GregorianChronology.getSharedInstance.
     */
    public static Chronology getInstance()
        {
        if (instance==null)
            { instance=new GregorianChronology();
            }

        return instance;
        }

    /**
     * Falls back to getInstance both when no default has been set and after
     * setDefaultChronology(null).
     */
    public static Chronology getDefaultChronology()
        { if (defaultChronology==null)
            defaultChronology=getInstance();

        return defaultChronology;
        }

    public static void setDefaultChronology(Chronology cr)
        {
        defaultChronology=cr;
        }

    public abstract TextItem[] getMonthNames();

    public abstract WeekDayNames getWeekDefinition();

    public abstract int getMonthsInYear(int year);

    public abstract int getMinYear();

    public abstract int getMaxYear();

    /**
     * Takes the current time as UTC and shifts it into the default zone before splitting it into
     * fields.
     */
    public DateTime getTodayResult()
        { return toLocalResult(TextSource.timeMillis());
        }

    public CalendarDate getToday()
        { return getTodayResult().date;
        }

    public abstract long toMillis(int year, int month, int day);

    public abstract DateTime toDateResult(long millis);

    /**
     * Treats the chronology's result as local wall-clock time and subtracts the zone offset found
     * at that value. An invalid date yields Long.MIN_VALUE minus the offset, not the sentinel.
     */
    public long toUtcMillis(int year, int month, int day)
    	{ long base=toMillis(year,month,day);
		return base-TimeZone.getDefault().getOffset(base);
		}

	public DateTime toLocalResult(long utcMillis)
		{ long base=utcMillis+TimeZone.getDefault().getOffset(utcMillis);
		return toDateResult(base);
		}

    /**
     * An unconvertible value yields an empty Month of this chronology instead of null.
     */
    public Month toPartialAt(long millis)
        {
		DateTime dt=toDateResult(millis);
		return dt.isValid() ? new Month(dt.date) : new Month(this);
        }

    /**
     * An unconvertible value yields an invalid date of this chronology instead of null.
     */
    public CalendarDate toDate(long millis)
		{
		DateTime dt=toDateResult(millis);
		return dt.isValid() ? dt.date : new CalendarDate(this);
		}

    abstract void fillPartial(Month target, int year, int month);

    abstract Month withFieldDelta(Month base, int yearDelta, int monthDelta);

    abstract int dayOfWeek(int year, int month, int day);
    }
