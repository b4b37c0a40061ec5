package app.data;

/**
 * A column holding long values in a Scope.
 *
 * Private state
 *
 * valueIndex: int
 *
 */

    public class LongColumn
extends AbstractAttribute
{
    int valueIndex;

/**
 * Constructs a new long column in the given Scope.
 *
 */
    public LongColumn(Scope model, String label, String name, int line)
      throws ModelException
    {
        super(model, label, name, line);
        // The value lives in the slot taken from the scope's long counter.
        valueIndex = model.nextLongSlot();
    }

/**
 * See documentation in AbstractAttribute.java
 *
 * @param si
 * @param base
 * @param vi
 * @param bi
 * @return
 *
 */
    @Override
    boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot)
    {
        // Only longSlot matters here.
        if (longSlot >= 0 && valueIndex >= longSlot)
        {
            ++valueIndex;
            return true;
        }
        else
            return false;
    }

/**
 * @param row the Record in which to set the value.
 * @param value the value to set.
 */
    public void setValue(Record row, long value)
    {
        // Writes and marks modified only on a change. Storing Long.MIN_VALUE is the same as
        // clearing.
        if (isApplicable(row)
        && (row.longs[valueIndex] != value))
        {
            row.longs[valueIndex] = value;
            row.markDirty();
        }
    }

/**
 * @param row the Record to get the value from.
 */
    public long getValue(Record row)
    {
        // Long.MIN_VALUE stands for null, also for rows this column does not apply to.
        return (isApplicable(row))
          ? row.longs[valueIndex] : Long.MIN_VALUE;
    }

/**
 *
 * @param r
 * @return
 */
    @Override
    public boolean isNull(Record r)
    {
        return (isApplicable(r))
          ? (r.longs[valueIndex] == Long.MIN_VALUE) : true;
    }

/**
 * Sets the value of this column to null.
 *
 * @param row the Record to set to null.
 */
    @Override
    public void clear(Record row)
    {
        setValue(row, Long.MIN_VALUE);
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
        long val1
          = (isApplicable(r1)) ? r1.longs[valueIndex]
              : Long.MIN_VALUE;
        long val2
          = (isApplicable(r2)) ? r2.longs[valueIndex]
              : Long.MIN_VALUE;

        // An explicit comparison avoids the overflow that subtracting two longs can cause. Null,
        // being Long.MIN_VALUE, sorts first.
        return (val1 == val2) ? 0 : ((val1 < val2) ? -1 : 1);
    }

/**
 * See documentation in AbstractAttribute.java
 *
 * @param ui
 * @param row the Record whose value is rendered.
 */
    @Override
    public String render(ValueConverter ui, Record row)
    {
        long val = getValue(row);

        return (val == Long.MIN_VALUE)
          ? "" : Long.toString(val);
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
            // " 42 " stores 42, while blank or unparsable text such as "4.2" stores null. The slot
            // is written directly, without markModified.
            visualValue = visualValue.trim();

            if (visualValue.length() == 0)
                row.longs[valueIndex] = Long.MIN_VALUE;
            else
            {
                try
                {
                    row.longs[valueIndex] = Long.parseLong(visualValue);
                }
                catch (NumberFormatException nfe)
                {
                    row.longs[valueIndex] = Long.MIN_VALUE;
                }
            }
        }
    }
}
