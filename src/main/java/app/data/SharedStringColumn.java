package app.data;

/**
 * Text column for names. Besides the normalized text it keeps a shadow
 * value holding the names as formatted by the scope's normalizer.
 *
 * Private fast-path state
 *
 * sharedIndex: int
 *
 */

    public class SharedStringColumn
extends TextColumn
{
    int sharedIndex;

/**
 * Constructs a new SharedStringColumn in the given Scope.
 *
 * @throws ModelException if any parameter has an invalid value.
 *
 */
    public SharedStringColumn(Scope model, String label, String name,
      int width, int line)
      throws ModelException
    {
        super(model, label, name, width, line);
        // Sorting uses the shadow value, which is kept in its own string slot.
        sharedIndex = sortIndex = model.nextStringSlot();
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
        // width also indexes the main value in row.strings, so both slots move together when width
        // is at or past stringSlot. sortIndex follows the shadow slot.
        if (stringSlot >= 0 && width >= stringSlot)
        {
            ++width;
            sortIndex = ++sharedIndex;
            return true;
        }
        else
            return false;
    }

/**
 * Set both the value and the shadow value in a Record.
 *
 * @param row the row to set value in.
 * @param value the new String value.
 */
    @Override
    void storeText(Record row, String value)
    {
        TextNormalizer tn = table.context.host;
        String norm = tn.normalizeSpaces(value);
        row.strings[width] = norm;
        // The shadow is computed here only if the row's kind equals the normalizer's current id.
        // Otherwise the scope refreshes the row.
        if (row.kind == tn.getId())
        {
            row.strings[sharedIndex] = tn.formatNames(norm);
        }
        else
            table.resetRow(row);
    }

/**
 * Load / Restore the shadow value from the main value.
 * The shadow value is not saved because it is in effect a cache.
 *
 * @param row the row to load shadow value in
 */
    @Override
    public void onReset(Record row)
    {
        // The shadow is not saved, so it is rebuilt from the main value after loading.
        row.strings[sharedIndex]
          = table.context.host.formatNames(row.strings[width]);
    }

/**
 * Read the shadow value, refreshing the row first if the normalizer
 * has changed.
 *
 * @param row
 */
    public String read(Record row)
    {
        String s;
        if (isApplicable(row))
        {
            // A renumbered normalizer has a new id, so older rows are refreshed on their next
            // read.
            if (row.kind != table.context.host.getId())
                table.resetRow(row);
            s = row.strings[sharedIndex];
            if (s == null)
                s = "";
        }
        else
            s = "";
        return s;
    }
}
