/*
 * Gregorian calendar for years 1600 through 2999, counting days from 1 January 1600 and shifting
 * by EPOCH_OFFSET_MILLIS so that milliseconds are relative to 1970. The static block creates the
 * shared instance and builds weekday and month names from the default locale's DateFormatSymbols;
 * setLocaleNames can later replace them with message lookups. toMillis, fillPartial and dayOfWeek
 * all count days through daysSinceEpoch. toDateResult inverts that count by splitting it into
 * 400-year cycles, centuries, 4-year blocks and single years.
 */
package app.calendar;

import app.graphics.TextItem;
import app.text.Messages;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class GregorianChronology extends Chronology
	{
	static final int MIN_YEAR=1600;
	static final int MAX_YEAR=3000;

	/**
	 * 1461 days; DAYS_PER_CENTURY is then 36524 and DAYS_PER_400_YEARS is 146097.
	 */
	static final long DAYS_PER_4_YEARS=365*4+1;
	static final long DAYS_PER_CENTURY=DAYS_PER_4_YEARS*25-1;
	static final long DAYS_PER_400_YEARS=DAYS_PER_CENTURY*4+1;

	//days from MIN_YEAR January 1 to 1970 January 1
	static final long EPOCH_OFFSET_MILLIS=135140L*24*60*60*1000;

	/**
	 * Indexed by month 1..12, with a placeholder at index 0. February is listed as 28, and callers
	 * add the leap day themselves.
	 */
	static final int[] DAYS_IN_MONTH={0,31,28,31,30,31,30,31,31,30,31,30,31};

	/**
	 * Entry m-1 is the number of days before month m, and the last entry is the year length. The
	 * second table is the leap-year version.
	 */
	static final int[] CUMULATIVE_DAYS={0,31,59,90,120,151,181,212,243,273,304,334,365};
	static final int[] CUMULATIVE_DAYS_LEAP={0,31,60,91,121,152,182,213,244,274,305,335,366};

	static final int DAYS_PER_WEEK=7;

	protected static WeekDayNames weekDayNames;
	protected static TextItem[] monthNames;

	static GregorianChronology INSTANCE;

	//keeps the month sum positive for negative deltas so / and % round down
	private static final int DELTA_BIAS_YEARS=1000000;

	/**
	 * getShortWeekdays holds Sunday..Saturday at indices 1..7, and getMonths holds
	 * January..December at 0..11, hence the two different start offsets.
	 */
	static
		{ INSTANCE=new GregorianChronology();

		DateFormatSymbols dfs=new DateFormatSymbols(Locale.getDefault());

		weekDayNames=new WeekDayNames(buildNameRange(1,DAYS_PER_WEEK,dfs.getShortWeekdays()));
		monthNames=buildNameRange(0,12,dfs.getMonths());
		}

	public static GregorianChronology getSharedInstance()
		{ return INSTANCE;
		}

	//replaces the weekday and month names with texts looked up under the given prefix
	public static void setLocaleNames(String locPrefix, String[] months, String[] weekdays)
		{ weekDayNames=new WeekDayNames(buildNamesWithPrefix(DAYS_PER_WEEK,locPrefix,weekdays,
				weekDayNames==null ? null : weekDayNames.names));
		monthNames=buildNamesWithPrefix(12,locPrefix,months,monthNames);
		}

	/**
	 * Without defaults, each slot is Messages.get(prefix plus key). With defaults, getOrCreate
	 * seeds the message with the old text. Any slot beyond either array gets an empty TextItem.
	 */
	private static TextItem[] buildNamesWithPrefix(int size, String locPrefix, String[] indexed, TextItem[] defaults)
		{
		TextItem[] out=new TextItem[size];
		for (int i=0; i<size; i++)
			if (defaults==null)
				out[i]=i<indexed.length ? Messages.get(locPrefix+indexed[i]) : new TextItem();
			else
				out[i]=i<indexed.length && i<defaults.length
						? Messages.getOrCreate(locPrefix+indexed[i],defaults[i].getText())
						: new TextItem();

		return out;
		}

	/**
	 * Copies indexed[from..from+secLen-1] into a 0-based array. Missing indices become empty
	 * texts.
	 */
	private static TextItem[] buildNameRange(int from, int secLen, String[] indexed)
		{
		TextItem[] out=new TextItem[secLen];
		int end=secLen+from;
		for (int i=from; i<end; i++)
			out[i-from]=new TextItem(i<indexed.length ? indexed[i] : "");

		return out;
		}

	@Override
	public TextItem[] getMonthNames()
		{ return monthNames;
		}

	@Override
	public WeekDayNames getWeekDefinition()
		{ return weekDayNames;
		}

	@Override
	public int getMonthsInYear(int year)
		{ return 12;
		}

	@Override
	public int getMinYear()
		{ return MIN_YEAR;
		}

	@Override
	public int getMaxYear()
		{ return MAX_YEAR;
		}

	@Override
	public DateTime toDateResult(long millis)
		{
		// The invalid-date marker from toMillis maps straight back to an empty DateTime.
		if (millis==Long.MIN_VALUE) return new DateTime();

        // Whole days since 1 January 1600. For example, 0 is that day and 366 is 1 January 1601.
        int days=(int)((millis+EPOCH_OFFSET_MILLIS)/MILLIS_PER_DAY);

		//split the day count into 400-year cycles, centuries, 4-year blocks and single years
		long cumYears=0;
		long cumCenturies=0;
		long cumQuads=0;
		long cycles=days/DAYS_PER_400_YEARS;
		long cumDays=days % DAYS_PER_400_YEARS;

		int[] activeTable;

		// cumulative is 1 while the first year of the current block is leap, and 0 when it is
		// common.
		long cumulative=1;
		long pe=0;

		// The first century of a cycle has 36525 days because its first year is leap, hence the +1
		// threshold and the -1 before dividing. For example, day 36525 gives one century with
		// remainder 0, which is 1 January 1700, whose year is common.
		if (cumDays>=DAYS_PER_CENTURY+1)
			{ cumulative=cumDays-1;
			pe=cumulative/DAYS_PER_CENTURY;
			cumCenturies=pe;
			cumDays=cumulative-(pe*DAYS_PER_CENTURY);
			cumulative=0;
			}

		// A later century's first 4-year block is one day short. Adding 1-cumulative realigns the
		// count to 1461-day blocks, and each block found this way starts with a leap year.
		if (cumDays>=DAYS_PER_4_YEARS+cumulative)
			{ cumulative=cumDays+(1-cumulative);
			pe=cumulative/DAYS_PER_4_YEARS;
			cumQuads=pe;
			cumDays=cumulative-(pe*DAYS_PER_4_YEARS);
			cumulative=1;
			}

		// For example, day 366 gives (366-1)/365 = 1 year with remainder 0, which is 1 January
		// 1601. Every year after a block's first is common.
		if (cumDays>=365+cumulative)
			{ cumulative=cumDays-cumulative;
			pe=cumulative/365;
			cumYears=pe;
			cumDays=cumulative-(pe*365);
			activeTable=CUMULATIVE_DAYS;
			}
		else if (cumQuads<=0 && (cumCenturies!=0 || cumQuads!=0))
			activeTable=CUMULATIVE_DAYS;
		else
			activeTable=CUMULATIVE_DAYS_LEAP;

		// Linear scan for the month whose start is the last one not beyond the day. For example,
		// day 59 of a leap year stops at month 2 with remainder 28, which is 29 February.
		int active=1;
		while (active<12 && cumDays>=activeTable[active]) active++;
		cumDays=cumDays-activeTable[active-1];
		cumYears+=MIN_YEAR+cumQuads*4+cumCenturies*100+cycles*400;
		// Years outside 1600..2999 yield an empty DateTime.
		if (cumYears>=MIN_YEAR && cumYears<MAX_YEAR)
			return new DateTime(new CalendarDate((int)cumYears,active,(int)cumDays+1),new Time(millis));
			else return new DateTime();
		}

	//absolute days since MIN_YEAR January 1
    private static int daysSinceEpoch(int year, int month, int day)
        {
        int delta=year-MIN_YEAR;

        // adj ends up as the number of leap years from 1600 through year-1. For example, 1601
        // gives 1, 1700 gives 25 and 2000 gives 97.
        int adj=0;
        adj+=delta/4;
        adj-=delta/100;
        adj+=delta/400;

        //is the Feb 29 included?
        int remainder400=delta % 400;
        int remainder100=delta % 100;
        int remainder4=delta % 4;

        if (remainder400>0) adj++;
        if (remainder100>0) adj--;
        if (remainder4>0) adj++;

        int days;

        // Since 1600 is a multiple of 400, the remainders of delta match those of the year itself
        // in the leap test.
        if (remainder4==0 && (remainder100!=0 || remainder400==0))
            days=CUMULATIVE_DAYS_LEAP[month-1];
        else
            days=CUMULATIVE_DAYS[month-1];

        // For example, 1 January 1601 gives 1*365+1+0+0 = 366.
        return (delta)*365+adj+days+(day-1);
        }

	@Override
	public long toMillis(int year, int month, int day)
		{
		// Returns Long.MIN_VALUE for years outside 1600..2999, months outside 1..12, or days
		// beyond the month's length. 29 February is allowed only in leap years.
		if (year<MIN_YEAR || year>=MAX_YEAR || month<1 || month>12 || day<1 ||
                    day>(month==2 && year % 4==0 && (year % 100!=0 || year % 400==0) ? 29 : DAYS_IN_MONTH[month]))
			return Long.MIN_VALUE;

		// Subtracting the offset makes 1 January 1970 map to 0.
		long result=daysSinceEpoch(year,month,day)*MILLIS_PER_DAY-EPOCH_OFFSET_MILLIS;

		return result;
		}

	/**
	 * Out-of-range input leaves target untouched.
	 */
	@Override
	void fillPartial(Month target, int year, int month)
		{ if (year>=MIN_YEAR && year<MAX_YEAR && month>=1 && month<=12)
			{ target.year=year;
			target.month=month;
			target.dayCount=(month==2 && year%4==0 && (year%100!=0 || year%400==0)
					? 29 : DAYS_IN_MONTH[month]);

            // Counting to day 7 adds 6 to the count for day 1, so the value equals dayOfWeek(year,
            // month, 1). For example, 1 January 1600 gives 6 % 7 + 1 = 7.
            target.weekday=daysSinceEpoch(year,month,7) % DAYS_PER_WEEK + 1;
			}
		}

	@Override
	int dayOfWeek(int year, int month, int day)
	    { if (year>=MIN_YEAR && year<MAX_YEAR && month>=1 && month<=12 && day>=1 &&
	        day<=(month==2 && year%4==0 && (year%100!=0 || year%400==0) ? 29 : DAYS_IN_MONTH[month]))
	        { return (daysSinceEpoch(year,month,7)+day-1) % DAYS_PER_WEEK + 1;
	        }
	        else return 1;
	    }

	@Override
	Month withFieldDelta(final Month base, int deltaYears, int deltaMonths)
		{
		if (!base.isValid()) return new Month(this);
		int year=base.year;
		int month=base.month;

		if (year<MIN_YEAR || year>=MAX_YEAR || month<1 || month>12) return new Month(this);

		// The bias keeps nm non-negative, so / and % split it into years and months. For example,
		// March 2020 with -5 months gives nm = 11,999,997, so 999,999 years of bias and month 10,
		// which is October 2019.
		int nm=month+((deltaYears+DELTA_BIAS_YEARS)*12+deltaMonths-1);
		return new Month(year+(nm/12-DELTA_BIAS_YEARS),nm%12+1);
		}
	}
