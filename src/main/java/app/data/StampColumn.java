package app.data;

/**
 * Implements the #stamps column.
 *
 */

    public class StampColumn
extends AbstractAttribute
{
    protected static final int HEADER_SIZE = 12;
    protected static final char OPEN_QUOTE = '«';
    protected static final char CLOSE_QUOTE = '»';
    protected static final char OPEN_TAG = '<';
    protected static final char CLOSE_TAG = '>';
    /**
     * MarkupProcessor compares this against stamp times in seconds. Stamps not newer than the
     * window are not carried over when the text is processed.
     */
    protected static final long STAMP_WINDOW = 30758400L;

    int rowIndex;

/**
 * @param sc the Scope to add the stamps Column to.
 */
    StampColumn(Scope sc)
      throws ModelException
    {
        super(sc, "#stamps", "", 0);
        // The stamps text lives in the string slot taken from the scope's string counter.
        rowIndex = sc.nextStringSlot();
    }

/**
 * See documentation in AbstractAttribute.java
 *
 * @param si
 * @param base
 * @param vi
 * @param bi
 * @return
 */
    @Override
    boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot)
    {
        // Only stringSlot matters here; the other three are ignored.
        if (stringSlot >= rowIndex)
        {
            ++rowIndex;
            return true;
        }
        return false;
    }

/**
 * Checks if the specified record contains a stamp with the given user and notes.
 *
 * @param r The record object whose content is to be examined.
 * @param user The user to search for within the stamp content.
 * @param notes The specific notes to match within the stamp content.
 * @return true if the record contains the matching stamp; false otherwise
 */
    public boolean containsStamp(Record r, String user, String notes)
    {
        if (isApplicable(r))
        {
            String content = r.strings[rowIndex];

            if ((content != null) && (content.length() > 0))
            {
                int length = content.length();
                int ul = user.length();
                int nl = notes.length();

                // Looks for «user«notes» starting at i. The bound keeps the closing quote's index,
                // i+2+ul+nl, inside the string. For example, user "ann" and notes "ok" span eight
                // characters.
                for (int i = 0, j = length - ul - nl - 2; i < j; ++i)
                {
                    if ((content.charAt(i)
                      == OPEN_QUOTE)
                      &&
                      (content.charAt(i + 1 + ul)
                        == OPEN_QUOTE)
                      && (content.charAt(i + 2 + ul + nl)
                        == CLOSE_QUOTE))
                    {
                        int l = i + 1;
                        for (int k = 0; k < ul; ++k, ++l)
                        {
                            if (content.charAt(l) != user.charAt(k))
                            {
                                // l starts at i+1, which is at least 1, so 0 serves as the
                                // mismatch marker.
                                l = 0;
                                break;
                            }
                        }

                        if (l > 0)
                        {
                            l = i + ul + 2;
                            for (int k = 0; k < nl; ++k, ++l)
                            {
                                if (content.charAt(l) != notes.charAt(k))
                                {
                                    l = 0;
                                    break;
                                }
                            }
                            if (l > 0)
                                return true;
                        }
                    }
                }
            }
        }

        return false;
    }

/**
 * Adds a stamp to the record; quote characters in the notes are
 * replaced by tag characters.
 *
 * @param r the record.
 * @param user the stamp's user.
 * @param notes the stamp's notes.
 */
    public void addStamp(Record r, String user, String notes)
    {
        MarkupProcessor tf = new MarkupProcessor(this);

        // Stored notes may not hold the quote characters that delimit stamps, so those become tag
        // characters. containsStamp does not apply this replacement to its argument.
        notes = notes.replace(OPEN_QUOTE, OPEN_TAG);
        notes = notes.replace(CLOSE_QUOTE, CLOSE_TAG);

        tf.stamp(r, user, notes);
    }

/**
 * A StampColumn is never null.
 *
 * @param r
 * @return always {@code false}.
 *
 */
    @Override
    public boolean isNull(Record r)
    {
        return false;
    }

/**
 * A StampColumn cannot be set to null.
 *
 * @param r
 *
 */
    @Override
    public void clear(Record r)
    {
        return;
    }

/**
 * See documentation in AbstractAttribute.java
 *
 * @param r1
 * @param r2
 * @return
 */
    @Override
    public int compareValues(Record r1, Record r2)
    {
        // All rows compare equal on this column.
        return 0;
    }

/**
 * See documentation in AbstractAttribute.java
 *
 * @param ui
 * @param row
 * @return
 */
    @Override
    public String render(ValueConverter ui, Record row)
    {
        String s;

        if (isApplicable(row))
        {
            s = row.strings[rowIndex];

            if (s == null)
                s = "";
        }
        else
            s = "";

        return s;
    }

/**
 * See documentation in AbstractAttribute.java
 *
 * @param df
 * @param selector
 * @param row
 * @param visualValue
 */
    @Override
    public void parse(IdRegistry df, ValueConverter selector, Record row, String visualValue)
    {
        if (isApplicable(row))
        {
            MarkupProcessor tp = new MarkupProcessor(this);

            // Input is run through the markup processor before it is stored, and no modification
            // mark is set here.
            row.strings[rowIndex] = tp.process(visualValue);
        }
    }

/**
 * StampColumn values are not derived.
 *
 * @return always {@code false}.
 */
    @Override
    public boolean isColumn()
    {
        return false;
    }
}
