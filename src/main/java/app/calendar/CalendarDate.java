/*
 * Holds a year, month and day together with the chronology that interprets them, and uses a day of
 * zero to mean the date is invalid. Day shifts go through the chronology's toMillis and
 * toDateResult. Month and year shifts go through withFieldDelta and then clamp the day. Weekday
 * and millisecond queries return fixed fallback values for an invalid date rather than asking the
 * chronology. Comparison puts every invalid date before every valid one, and otherwise compares
 * year, then month, then day.
 */
package app.calendar;

import app.text.NumericFormatter;

public class CalendarDate implements Comparable
    {
    Chronology chronology;
    int year;
    int month;
    int day;

	public CalendarDate()
	    { this(GregorianChronology.getSharedInstance());
	    }

	public CalendarDate(Chronology held)
		{ chronology=held;
		year=month=day=0;
		}

	public CalendarDate(CalendarDate src)
		{ this.chronology=src.chronology;
		this.year=src.year;
		this.month=src.month;
		this.day=src.day;
		}

	public CalendarDate(int year, int month, int day)
		{ this(new Month(year,month),day);
		}

	public CalendarDate(Chronology cr, int year, int month, int day)
		{ this(new Month(cr,year,month),day);
		}

    /**
     * When the month is invalid or the day lies outside 1..dayCount, all three fields keep their
     * default zero, so isValid reports false. The chronology is still taken from base either way.
     */
    public CalendarDate(Month base, int day)
        { this.chronology=base.calendar;

		if (base.isValid() && day>=1 && day<=base.dayCount)
		    { this.year=base.year;
			this.month=base.month;
			this.day=day;
			}
        }

	public Chronology getChronology()
	    { return chronology;
		}

	public int getMonth()
		{ return month;
		}

	public int getYear()
		{ return year;
		}

	public int getDay()
		{ return day;
		}

    /**
     * An invalid date reports weekday 1 instead of querying the chronology.
     */
    public int getDayOfWeek()
        { return isValid() ? chronology.dayOfWeek(year,month,day) : 1;
        }

	public boolean isValid()
	    { if (day==0) return false;
	    		else return true;
	    }

	/**
	 * Long.MIN_VALUE is the invalid marker; GregorianChronology.toDateResult turns it back into an
	 * empty DateTime.
	 */
	public long toMillis()
		{ return isValid() ? chronology.toMillis(year,month,day) : Long.MIN_VALUE;
		}

	/**
	 * Converts to milliseconds, adds whole days in long arithmetic, and converts back. For
	 * example, 31 January plus 1 gives 1 February. A result outside the chronology's year range
	 * leaves the date unchanged.
	 */
	public CalendarDate plusDays(int deltaDays)
		{ if (!isValid() || deltaDays==0) return this;
		DateTime dt=chronology.toDateResult(
				chronology.toMillis(year,month,day)+(long)deltaDays*Chronology.MILLIS_PER_DAY);
		return dt.isValid() ? dt.date : this;
		}

	/**
	 * The day is clamped to the target month's length. For example, 31 January plus one month
	 * becomes the last day of February (28 or 29).
	 */
	public CalendarDate plusMonthsAndYears(int deltaYears, int deltaMonths)
		{ if (!isValid()) return this;
		Month adjusted=chronology.withFieldDelta(new Month(this),deltaYears,deltaMonths);
		return new CalendarDate(adjusted,day<adjusted.dayCount ? day : adjusted.dayCount);
		}

	public String toText()
		{ return NumericFormatter.formatDate(this);
		}

	/**
	 * Invalid dates sort first and compare equal to each other. Valid dates compare year, then
	 * month, then day.
	 */
	public int compareWith(CalendarDate other)
		{
		if (!isValid())
			return other.isValid() ? -1 : 0;
		if (!other.isValid()) return 1;

		if (year<other.year) return -1;
			else if (year>other.year) return 1;

		if (month<other.month) return -1;
			else if (month>other.month) return 1;

		if (day<other.day) return -1;
			else if (day>other.day) return 1;

		return 0;
		}

    /**
     * Casts its argument, so passing anything other than a CalendarDate throws ClassCastException.
     */
    @Override
    public int compareTo(Object o)
        { return compareWith((CalendarDate)o);
        }
    }
