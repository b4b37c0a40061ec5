/*
 * Formats numbers, vulgar fractions, dates and times into display strings through static methods
 * that share state. The decimal separator and multiplication sign are read lazily from the locale,
 * and the default style dateFormat is passed on by the date overloads that take no DateStyle.
 * Numbers go through formatDecimal, formatGrouped or formatScript, which build digits right to
 * left in char buffers. Mixed values pass through formatMixed into appendVulgarFraction. Date and
 * time overloads unpack calendar objects and end in appendDate and appendTime.
 */
package app.text;

import app.calendar.CalendarDate;
import app.calendar.DateTime;
import app.calendar.GregorianChronology;
import app.calendar.Month;
import app.calendar.Time;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * This class provides the static methods that format floating point and integer
 * values, dates and times into string objects.
 */
public class NumericFormatter {
    
    /**
     * Zero marks the locale as not yet read; formatGrouped, getDecimalSeparator and formatDecimal
     * call initLocale when they see it. appendFraction is reached only through formatDecimal,
     * after that check.
     */
    static private char decimalSeparator = 0;
    static private String multiplySign = "";
    
    /**
     * Initialize the decimal separator and the exponent prefix from the
     * system locale.
     */
    public static void initLocale()
    {
        initLocale(Locale.getDefault());
    }
    public static void initLocale(Locale locale)
    {
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance(locale);
        decimalSeparator = dfs.getDecimalSeparator();
        // The ×10 form is chosen whenever the separator is itself a dot-like character, so the
        // decimal point and the multiplication sign never share a glyph; a comma locale gets the
        // middle dot instead, as in 1,5·10¹⁶.
        if (decimalSeparator == '.' || decimalSeparator == '·' || decimalSeparator == '⋅')
            multiplySign = "×10";
        else
            multiplySign = "·10";
    }

    // numeric constants that include Unicode symbols for sub- and super-script
    public static final char THIN_SPACE = '\u2004';
    public static final char FIGURE_SPACE = '\u2007';
    public static final char FRACTION_SLASH = '\u2044';
    public static final char SUPERSCRIPT_PLUS = '\u207A';
    public static final char SUPERSCRIPT_MINUS = '\u207B';
    public static final char SUPERSCRIPT_EQUALS = '\u207C';
    public static final char SUPERSCRIPT_N = '\u207F';
    public static final char SUPERSCRIPT_X = '\u02E3';
    public static final char SUPERSCRIPT_I = '\u2071';
    public static final char SUPERSCRIPT_T = '\u1D57';
    public static final char SUBSCRIPT_PLUS = '\u208A';
    public static final char SUBSCRIPT_MINUS = '\u208B';
    public static final char SUBSCRIPT_EQUALS = '\u208C';
    public static final char SUBSCRIPT_N = '\u2099';
    public static final char SUBSCRIPT_X = '\u2093';
    public static final char SUBSCRIPT_I = '\u1D62';
    public static final char SUBSCRIPT_T = '\u209C';

    /**
     * Indexes 0 to 9 hold the digits and 10 to 19 the sign, parenthesis and letter forms named by
     * the *_INDEX constants. SUPERSCRIPTS and SUBSCRIPTS follow the same order, so one digit value
     * or index constant selects matching characters in all three tables.
     */
    private static final char PLAIN_CHARS[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
        '+', '-', '=', '(', ')', 'n', 'x', 'i', 't', 'e'
    };
    protected static final char SUPERSCRIPTS[] = {
         '\u2070', '\u00B9', '\u00B2', '\u00B3', '\u2074',
         '\u2075', '\u2076', '\u2077', '\u2078', '\u2079',
         '\u207A', '\u207B', '\u207C', '\u207D', '\u207E',
         '\u207F', '\u02E3', '\u2071', '\u1D57', '\u1D49'
    };
    protected static final char SUBSCRIPTS[] = {
        '\u2080', '\u2081', '\u2082', '\u2083', '\u2084',
        '\u2085', '\u2086', '\u2087', '\u2088', '\u2089',
        '\u208A', '\u208B', '\u208C', '\u208D', '\u208E',
        '\u2099', '\u2093', '\u1D62', '\u209C', '\u2091'
    };
    protected static final int PLUS_INDEX = 10;
    protected static final int MINUS_INDEX = 11;
    protected static final int EQUALS_INDEX = 12;
    protected static final int OPEN_PAREN_INDEX = 13;
    protected static final int CLOSE_PAREN_INDEX = 14;
    protected static final int N_INDEX = 15;
    protected static final int X_INDEX = 16;
    protected static final int I_INDEX = 17;
    protected static final int T_INDEX = 18;
    protected static final int E_INDEX = 19;
    /**
     * Both tables cover exponents 0 to 16. formatDecimal indexes them by limit, at most 12 after
     * clamping, and by significant - limit, which reaches 15 for a double with limit 0.
     */
    private static final double POWERS_OF_TEN[] = {
            1.0, 10.0, 100.0, 1000.0, 10000.0, 100000.0, 1000000.0,
            10000000.0, 100000000.0, 1000000000.0, 10000000000.0,
            100000000000.0, 1000000000000.0, 10000000000000.0,
            100000000000000.0, 1000000000000000.0, 10000000000000000.0
        };
    private static final double NEGATIVE_POWERS_OF_TEN[] = {
            1.0, 0.1, 0.01, 0.001, 0.0001, 1.0E-5, 1.0E-6, 1.0E-7,
            1.0E-8, 1.0E-9, 1.0E-10, 1.0E-11, 1.0E-12, 1.0E-13,
            1.0E-14, 1.0E-15, 1.0E-16
        };
    
    /**
     * Keeps three of the type's significant digits out of the fraction: after clamping, limit is
     * at most 4 for a float and 12 for a double.
     */
    private static final int PRECISION_MARGIN = 3;

    /**
     * Return an integer formatted with subscript digits.
     * @param n  the value
     * @return  the formatted string
     */
    public static String formatSubscript(long n)
    {
        return formatScript(n, SUBSCRIPTS);
    }

    /**
     * Return an integer formatted with superscript digits.
     * @param n  the value
     * @return  the formatted string
     */
    public static String formatSuperscript(long n)
    {
        return formatScript(n, SUPERSCRIPTS);
    }

    /**
     * Return a fraction with a superscript numerator and a subscript denominator.
     * @param numerator  the numerator
     * @param denominator  the denominator
     * @return  the formatted string
     */
    public static String formatFraction(long numerator, long denominator)
    {
        // A pair of negatives cancels: (-3, -4) gives ³⁄₄, while (3, -4) and (-3, 4) both give
        // -³⁄₄ with an ASCII minus in front.
        StringBuilder b = new StringBuilder();
        // a single sign is placed in front of the fraction
        if (numerator < 0) {
            numerator = -numerator;
            if (denominator < 0)
                denominator = -denominator;
            else
                b.append('-');
        } else if (denominator < 0) {
            denominator = -denominator;
            b.append('-');
        }
        b.append(formatScript(numerator, SUPERSCRIPTS));
        b.append(FRACTION_SLASH);
        b.append(formatScript(denominator, SUBSCRIPTS));
        return b.toString();
    }

    /**
     * Zero is handled up front because the digit loop would emit nothing for it. Digits fill the
     * buffer from index 19 backwards, and 20 slots hold the 19 digits of a long; the copy then
     * starts at x+1. For -42 with SUPERSCRIPTS the result is the superscript minus followed by ⁴².
     */
    private static String formatScript(long n, char[] chars)
    {
        if (n == 0)
            return Character.toString(chars[0]);
        StringBuilder b = new StringBuilder();
        if (n < 0) {
            b.append(chars[MINUS_INDEX]);
            n = -n;
        }
        char digits[] = new char[20];
        int x = 19;
        while (n > 0) {
            digits[x--] = chars[(int)(n % 10)];
            n /= 10;
        }
        b.append(digits, x+1, 19-x);
        return b.toString();
    }

    /**
     * Return an integer formatted into a string with grouped digits.
     * @param n  the value
     * @return  the formatted string for the number
     */
    public static String formatInt(long n)
    {
        return formatGrouped(n, true);
    }
    /**
     * Values below 10000 stay plain even when grouped, so 9999 prints as is while 12345 becomes 12
     * 345 with a thin space. The 30-slot buffer fits 19 digits plus six separators.
     */
    public static String formatGrouped(long n, boolean grouped)
    {
        if (decimalSeparator == 0)
            initLocale();
        StringBuilder b = new StringBuilder();
        // prepare the string for the digits
        if (n < 0) {
            n = -n;
            b.append('-');
        }
        if (n < 10000) {
            b.append(Long.toString(n));
        } else {
            int x = 29, q = 0;
            char digits[] = new char[30];
            while (n > 0) {
                // q counts the digits already in the current group, so a separator is written only
                // before a fourth digit and never at the start: 1234567 is built as 7, 6, 5,
                // space, 4, 3, 2, space, 1.
                if (grouped && q == 3) {
                    q = 0;
                    digits[x--] = THIN_SPACE;
                }
                digits[x--] = PLAIN_CHARS[(int)(n % 10)];
                n /= 10;
                ++q;
            }
            b.append(digits, x+1, 29-x);
        }
        // return the formatted string
        return b.toString();
    }

    /**
     * Return the decimal separator from the configured or detected locale.
     * @return  the separator character
     */
    public static char getDecimalSeparator()
    {
        if (decimalSeparator == 0)
            initLocale();
        return decimalSeparator;
    }

    /**
     * float passes 7 significant digits and double 15; these set both the cap on limit and the
     * point where output switches to scientific form.
     */
    public static String formatFloat(float x, int limit, boolean pad, boolean grouped) {
        return formatDecimal(x, limit, 7, pad, grouped);
    }
    public static String formatDouble(double x, int limit, boolean pad, boolean grouped) {
        return formatDecimal(x, limit, 15, pad, grouped);
    }

    /**
     * Return a floating point number formatted into a string.
     * @param x  the value to format
     * @param limit  the maximum number of digits to the right of the decimal point
     * @param significant  the number of significant digits of the value's type
     * @param pad  whether padding zeroes are added to the limit
     * @param grouped  whether grouping separators are added to large integers
     * @return  the string formatted with a decimal point character
     */
    private static String formatDecimal(double x, int limit, int significant, boolean pad, boolean grouped) {
        if (decimalSeparator == 0)
            initLocale();
        // handle infinite and NaN values as special numbers
        if (Double.isInfinite(x))
            return (x < 0.0) ? "-\u221E" : "\u221E";
        if (Double.isNaN(x))
            return "";
        // clamp the number of fraction digits
        if (limit < 0)
            limit = 0;
        if (limit > significant - PRECISION_MARGIN)
            limit = significant - PRECISION_MARGIN;
        // handle each case separately
        boolean negative = false;
        if (x < 0.0) {
            negative = true;
            x = -x;
        }
        // Values that round to zero at limit places print as zero: with limit 2 the cut-off is
        // 0.005, so 0.004 gives "0", or " 0.00" when padded. The sign was already stripped and is
        // not restored, so -0.004 prints the same way.
        if (x < NEGATIVE_POWERS_OF_TEN[limit] * 0.5) {
            if (!pad)
                return "0";
            StringBuilder b = new StringBuilder(" 0");
            if (limit > 0) {
                b.append(decimalSeparator);
                for (int i = 0; i < limit; ++i)
                    b.append('0');
            }
            return b.toString();
        }
        // prepare the string for the digits
        StringBuilder b = new StringBuilder();
        if (negative)
            b.append('-');
        else if (pad)
            b.append(' ');
        // Scientific form starts once x exceeds 10^(significant - limit), and the exponent is then
        // at least 3. log10 splits x into an integer exponent and a mantissa in [1, 10), which is
        // rounded to limit places. For 9.996×10^14 with limit 2, 999.6 rounds to 1000, giving
        // 10.0, so the mantissa is divided by 10 and the exponent becomes 15.
        if (POWERS_OF_TEN[significant - limit] < x) {
            double log = Math.log10(x);
            double floorLog = Math.floor(log);
            double remainder = Math.pow(10.0, log - floorLog);
            x = (Math.round(POWERS_OF_TEN[limit] * remainder) * NEGATIVE_POWERS_OF_TEN[limit]);
            if (x >= 10.0) {
                x /= 10.0;
                floorLog += 1.0;
            }
            remainder = Math.floor(x);
            b.append(Long.toString((long)remainder));
            // The mantissa fraction gets up to significant - 3 digits rather than limit, and is
            // never padded, so trailing zeros disappear and a mantissa of 1.0 prints as 1.
            appendFraction(b, (x - remainder), significant - PRECISION_MARGIN, false);
            b.append(multiplySign);
            int exp = (int)Math.round(floorLog);
            // mod starts at 1000 and is divided down past the exponent's leading zero digits, so
            // 15 yields ¹⁵; four digits cover the whole double exponent range.
            int mod = 1000;
            while (mod > 1 && (exp / mod) == 0)
                mod /= 10;
            while (mod > 0) {
                b.append(SUPERSCRIPTS[(exp / mod) % 10]);
                mod /= 10;
            }
        } else {
            // Rounding to limit places first keeps the whole part and the fraction consistent.
            // With limit 2, 12345.678 becomes 12345.68 and prints as 12 345, a thin space inside,
            // then the separator and 68. The grouping repeats formatGrouped, including plain
            // output below 10000.
            x = (Math.round(x * POWERS_OF_TEN[limit]) * NEGATIVE_POWERS_OF_TEN[limit]);
            double remainder = Math.floor(x);
            if (remainder < 10000) {
                b.append(Long.toString((long)remainder));
            } else {
                long n = (long)remainder;
                int q = 0, x2 = 29;
                char digits[] = new char[30];
                while (n > 0) {
                    if (grouped && q == 3) {
                        q = 0;
                        digits[x2--] = THIN_SPACE;
                    }
                    digits[x2--] = PLAIN_CHARS[(int)(n % 10)];
                    n /= 10;
                    ++q;
                }
                b.append(digits, x2+1, 29-x2);
            }
            x -= remainder;
            appendFraction(b, x, limit, pad);
        }
        // return the formatted string
        return b.toString();
    }
    /**
     * n holds the fraction as a limit-digit integer, and mod walks its digits from 10^(limit-1)
     * down to 1. Padded output always writes the separator and every digit. Unpadded output keeps
     * zeros in consecZer, writing them only before a later nonzero digit, and writes the separator
     * only before the first nonzero one. With limit 4, 0.205 gives .205 and 0 adds nothing; a
     * limit of 0 appends nothing at all.
     */
    private static void appendFraction(StringBuilder b, double x, int limit, boolean padded) {
        if (limit > 0) {
            long n = Math.round(POWERS_OF_TEN[limit] * x);
            long mod = (long)POWERS_OF_TEN[limit - 1];
            if (padded) {
                b.append(decimalSeparator);
                while (mod > 0) {
                    b.append(PLAIN_CHARS[(int)(n / mod) % 10]);
                    mod /= 10;
                }
            } else {
                int consecZer = 0, digit;
                boolean started = true;
                while (mod > 0) {
                    if ((digit = (int)((n / mod) % 10)) != 0) {
                        if (started) {
                            b.append(decimalSeparator);
                            started = false;
                        }
                        while (consecZer > 0) {
                            b.append('0');
                            --consecZer;
                        }
                        b.append(PLAIN_CHARS[digit]);
                    } else {
                        ++consecZer;
                    }
                    mod /= 10;
                }
            }
        }
    }
    
    /**
     * Returns a value rounded to halves or quarters as a string with a vulgar
     * fraction.
     * @param x  the value in its decimal representation
     * @return  the representation in string form
     */
    public static String formatHalves(double x)
    {
        return appendVulgarFraction(null, x, 2);
    }
    public static String formatQuarters(double x)
    {
        return appendVulgarFraction(null, x, 4);
    }
    
    /**
     * Format a double as a mixed whole number unit and a vulgar fraction. The
     * suffix associated with the whole number is also included. 
     * @param x  the value to format
     * @param suffix0  the suffix after the whole number
     * @param suffix1  the suffix after the fraction
     * @param span10ths  the number of fraction units per whole unit
     * @return  a formatted string
     */
    public static String formatMixedHalves(double x, String suffix0, String suffix1, int span10ths)
    {
        return formatMixed(x, suffix0, suffix1, span10ths, 2);
    }
    public static String formatMixedQuarters(double x, String suffix0, String suffix1, int span10ths)
    {
        return formatMixed(x, suffix0, suffix1, span10ths, 4);
    }
    public static String formatMixedWhole(double x, String suffix0, String suffix1, int span10ths)
    {
        return formatMixed(x, suffix0, suffix1, span10ths, 1);
    }

    /**
     * Rounds the fraction to the nearest 1/span step, with a half step going up: with span 4, 2.7
     * gives 2¾ and 2.9 gives 3. A zero whole part is dropped before a fraction, so 0.5 gives ½.
     * Other spans just truncate, and NaN prints 0. When a builder is passed in, its whole contents
     * are returned.
     */
    private static String appendVulgarFraction(StringBuilder b, double x, int span)
    {
        if (Double.isInfinite(x))
            return "";
        if (b == null)
            b = new StringBuilder();
        if (x < 0.0) {
            b.append("-");
            x *= -1.0;
        }
        int whole = (int)Math.floor(x);
        double frac = x - whole;
        String vulgar = null;
        switch (span) {
        case 1:
            if (frac >= 0.5)
                ++whole;
            break;
        case 2:
            if (frac >= 0.75) {
                ++whole;
            } else if (frac >= 0.25) {
                vulgar = "½";
            }
            break;
        case 4:
            if (frac >= 0.875) {
                ++whole;
            } else if (frac >= 0.625) {
                vulgar = "¾";
            } else if (frac >= 0.375) {
                vulgar = "½";
            } else if (frac >= 0.125) {
                vulgar = "¼";
            }
            break;
        }
        if (vulgar == null) {
            b.append(Integer.toString(whole));
        } else {
            if (whole != 0)
                b.append(Integer.toString(whole));
            b.append(vulgar);
        }
        return b.toString();
    }
    
    /**
     * Format a double as a mixed whole number unit and a vulgar fraction. The
     * suffix associated with the whole number is also included. 
     * @param x  the value to format
     * @param suffix0  the suffix after the whole number
     * @param suffix1  the suffix after the fraction
     * @param fspan  the number of fraction units per whole unit
     * @param span  the denominator of the vulgar fraction
     * @return  a formatted string
     */
    private static String formatMixed(double x, String suffix0, String suffix1, int fspan, int span)
    {
        if (Double.isInfinite(x))
            return "";
        StringBuilder b = new StringBuilder();
        if (x < 0.0) {
            b.append("-");
            x *= -1.0;
        }
        // threshold is half the smallest step 1/(fspan*span), and fractions within it of a whole
        // number collapse to that whole. For formatMixedQuarters(3.5, "a", "b", 12) the threshold
        // is 1/96 and 0.5 lies between the two limits, so the output is "3a 6b".
        double threshold = 1.0 / (fspan * span * 2);
        int whole = (int)Math.floor(x);
        double frac = x - whole;
        if (frac > (1.0 - threshold)) {
            b.append(whole + 1);
            b.append(suffix0);
        } else {
            if (frac > threshold) {
                if (whole != 0) {
                    b.append(whole);
                    b.append(suffix0);
                    b.append(' ');
                }
                // The fraction is rescaled into fspan sub-units before vulgar rounding; the call
                // writes straight into b. A zero whole part is left out along with suffix0 and the
                // space.
                appendVulgarFraction(b, (frac * fspan), span);
                b.append(suffix1);
            } else {
                b.append(whole);
                b.append(suffix0);
            }
        }
        return b.toString();
    }

    // the current date format to use when printing dates
    static DateStyle dateFormat = DateStyle.DETECTED;

    /**
     * @return the date format style
     */
    public static DateStyle getDateFormat()
    {
        return dateFormat;
    }

    /**
     * @param style the new date format style
     */
    public static void setDateFormat(DateStyle style)
    {
        dateFormat = style;
    }

    public static String formatDate(int year, int month, int day)
    {
        return formatDate(dateFormat, year, month, day);
    }

    public static String formatDate(DateStyle style, int year, int month, int day)
    {
        StringBuilder b = new StringBuilder();
        appendDate(b, style, year, month, day);
        return b.toString();
    }

    public static String formatTime(int hour, int minute)
    {
        StringBuilder b = new StringBuilder();
        appendTime(b, hour, minute);
        return b.toString();
    }

    public static String formatDateTime(int year, int month, int day, int hour, int minute)
    {
        return formatDateTime(dateFormat, year, month, day, hour, minute);
    }

    public static String formatDateTime(DateStyle style, int year, int month, int day, int hour, int minute)
    {
        StringBuilder b = new StringBuilder();
        appendDate(b, style, year, month, day);
        b.append(" ");
        appendTime(b, hour, minute);
        return b.toString();
    }

    public static String formatDate(CalendarDate cd)
    {
        return formatDate(dateFormat, cd);
    }

    public static String formatDate(DateStyle style, CalendarDate cd)
    {
        if (cd != null && cd.isValid()) {
            return formatDate(style, cd.getYear(), cd.getMonth(), cd.getDay());
        }
        return "";
    }

    public static String formatDateRange(CalendarDate cd0, CalendarDate cd1)
    {
        return formatDateTimeRange(dateFormat, cd0, null, cd1, null);
    }

    public static String formatDateRange(DateStyle style, CalendarDate cd0, CalendarDate cd1)
    {
        return formatDateTimeRange(style, cd0, null, cd1, null);
    }

    public static String formatDateTime(CalendarDate cd, Time time)
    {
        return formatDateTime(dateFormat, cd, time);
    }

    public static String formatDateTime(DateStyle style, CalendarDate cd, Time time)
    {
        if (cd != null && time != null && cd.isValid() && time.isValid()) {
            return formatDateTime(style, cd.getYear(), cd.getMonth(), cd.getDay(), time.getHours(), time.getMinutes());
        }
        return "";
    }

    public static String formatDateTimeRange(CalendarDate cd0, Time time0, CalendarDate cd1, Time time1)
    {
        return formatDateTimeRange(dateFormat, cd0, time0, cd1, time1);
    }

    public static String formatDateTimeRange(DateStyle style, CalendarDate cd0, Time time0,
                                             CalendarDate cd1, Time time1)
    {
        // Returns an empty string only when neither date is valid. With a single valid date the
        // output is "date - " or " - date", leaving the other side open.
        boolean from = (cd0 != null && cd0.isValid());
        boolean till = (cd1 != null && cd1.isValid());
        if (!from && !till) {
            return "";
        } else {
            boolean hasTime0 = (time0 != null && time0.isValid());
            boolean hasTime1 = (time1 != null && time1.isValid());
            boolean sameDate = false, sameTime = false;
            if (from && till) {
                // Reversed endpoints are swapped together with their times, so the earlier date
                // prints first. Equal dates with equal times, or with a time missing, set
                // sameTime, which drops the dash and the second endpoint.
                int cmp = cd0.compareWith(cd1);
                if (cmp == 0) {
                    sameDate = true;
                    if (hasTime0 && hasTime1)
                        sameTime = (time0.compareWith(time1) == 0);
                    else
                        sameTime = true;
                } else if (cmp > 0) {
                    CalendarDate cd = cd0; cd0 = cd1; cd1 = cd;
                    Time t = time0; time0 = time1; time1 = t;
                    boolean ht = hasTime0; hasTime0 = hasTime1; hasTime1 = ht;
                }
            }
            // Times are shown only when both are valid. From here on hasTime0 equals hasTime1, so
            // the end time below can test hasTime0.
            if (!hasTime0 || !hasTime1) {
                hasTime0 = hasTime1 = false;
            }

            StringBuilder b = new StringBuilder();
            if (from) {
                appendDate(b, style, cd0.getYear(), cd0.getMonth(), cd0.getDay());
                if (hasTime0) {
                    b.append(' ');
                    appendTime(b, time0.getHours(), time0.getMinutes());
                }
            }
            if (!sameTime)
                b.append(" - ");
            if (till) {
                // The end date is not repeated on a single day, which prints as the date followed
                // by 10:00 - 12:00.
                if (!sameDate) {
                    appendDate(b, style, cd1.getYear(), cd1.getMonth(), cd1.getDay());
                    if (hasTime1)
                        b.append(' ');
                }
                if (hasTime0 && !sameTime)
                    appendTime(b, time1.getHours(), time1.getMinutes());
            }
            return b.toString();
        }
    }

    /**
     * YMD gives year, month, day; DMY gives day, month, year; any other order gives month, day,
     * year. Month and day are zero-padded to two digits but the year is not, and dotPadded adds a
     * trailing separator, as in DD.MM.YYYY. for a DMY style with a dot separator.
     */
    private static void appendDate(StringBuilder b, DateStyle style, int year, int month, int day)
    {
        if (style.order == DateOrder.YMD) {
            b.append(Integer.toString(year));
            b.append(style.separator);
        }
        if (style.order == DateOrder.DMY) {
            if (day < 10)
                b.append("0");
            b.append(Integer.toString(day));
            b.append(style.separator);
            if (month < 10)
                b.append("0");
            b.append(Integer.toString(month));
        } else {
            if (month < 10)
                b.append("0");
            b.append(Integer.toString(month));
            b.append(style.separator);
            if (day < 10)
                b.append("0");
            b.append(Integer.toString(day));
        }
        if (style.order != DateOrder.YMD) {
            b.append(style.separator);
            b.append(Integer.toString(year));
        }
        if (style.dotPadded)
            b.append(style.separator);
    }

    /**
     * Hour and minute are each zero-padded to two digits and joined by a colon, so 9 and 5 give
     * 09:05.
     */
    private static void appendTime(StringBuilder b, int hour, int minute)
    {
        if (hour < 10)
            b.append("0");
        b.append(Integer.toString(hour));
        b.append(':');
        if (minute < 10)
            b.append("0");
        b.append(Integer.toString(minute));
    }

    public static String formatTime(Time time) {
        if (time != null && time.isValid()) {
            return formatTime(time.getHours(), time.getMinutes());
        }
        return "";
    }

    /**
     * Prints the full date and time of dt through formatDateTime; dt must not be null, while an
     * invalid part inside it yields an empty string.
     */
    public static String formatYearMonth(DateTime dt) {
        return formatDateTime(dateFormat, dt.getDate(), dt.getTime());
    }

    public static String formatYearMonth(DateStyle style, DateTime dt) {
        return formatDateTime(style, dt.getDate(), dt.getTime());
    }

    public static String formatYearMonthRange(DateTime dt0, DateTime dt1) {
        return formatDateTimeRange(dateFormat, dt0.getDate(), dt0.getTime(), dt1.getDate(), dt1.getTime());
    }

    public static String formatYearMonthRange(DateStyle style, DateTime dt0, DateTime dt1) {
        return formatDateTimeRange(style, dt0.getDate(), dt0.getTime(), dt1.getDate(), dt1.getTime());
    }

    public static String formatNamedDate(Month month) {
        return formatNamedDate(dateFormat, month);
    }

    /**
     * YMD styles put the year before the month name; every other order puts the month name first,
     * with one space between.
     */
    public static String formatNamedDate(DateStyle style, Month month) {
        if (month != null && month.isValid()) {
            StringBuilder b = new StringBuilder();
            if (style.order == DateOrder.YMD) {
                b.append(Integer.toString(month.getYear()));
                b.append(" ");
                b.append(month.getMonthName().getText());
            } else {
                b.append(month.getMonthName().getText());
                b.append(" ");
                b.append(Integer.toString(month.getYear()));
            }
            return b.toString();
        }
        return "";
    }

    /**
     * Returns only the year of the month as a string, or an empty string for a null or invalid
     * month.
     */
    public static String formatDayNumber(Month month) {
        if (month != null && month.isValid()) {
            return Integer.toString(month.getYear());
        }
        return "";
    }

    /**
     * Returns a year, month and day number in a string formatted YYYYMMDD.
     */
    public static String formatIsoDate(int year, int month, int day)
    {
        // No separators are added; month and day are zero-padded but the year is not, so years
        // below 1000 give fewer than eight characters.
        StringBuilder b = new StringBuilder();
        b.append(Integer.toString(year));
        if (month < 10)
            b.append("0");
        b.append(Integer.toString(month));
        if (day < 10)
            b.append("0");
        b.append(Integer.toString(day));
        return b.toString();
    }

    /**
     * Returns a Gregorian date in ISO string format.
     * @param g  the date object
     * @return the date string
     */
    public static String formatIso(CalendarDate g) {
        if (g != null && g.isValid()) {
            return formatIsoDate(g.getYear(), g.getMonth(), g.getDay());
        }
        return "";
    }

    /**
     * Returns the current date as an ISO string.
     */
    public static String today() {
        // Takes today's date from the Gregorian chronology instance and formats it through
        // formatIso.
        return formatIso(GregorianChronology.getInstance().getToday());
    }

}
