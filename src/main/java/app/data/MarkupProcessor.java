package app.data;

import app.text.FieldSplitter;

/**
 * Processor for markup with embedded stamps.
 *
 * Private state
 *
 * lastStampTime: long
 * userLabel: String
 * userNote: String
 * owner: StampColumn
 *
 */

    class MarkupProcessor
extends FieldSplitter
{
    String userLabel;
    String userNote;
    final StampColumn owner;
    /**
     * This is static, so all processors share it, and it is refreshed to the current day on each stamp.
     */
    static long lastStampTime = 0L;

/**
 * @param owner the StampColumn to attach this Processor to.
 */
    MarkupProcessor(StampColumn owner)
    {
        super(3, StampColumn.OPEN_QUOTE, StampColumn.CLOSE_QUOTE);
        this.owner = owner;
        if (lastStampTime == 0)
            lastStampTime = (System.currentTimeMillis() / 86400000) * 86400;
        userNote = "";
        userLabel = "";
    }

/**
 * @param rn the logical row number (starting at zero).
 * @param fields the fields of the row.
 *
 */
    @Override
    public void onRow(int rn, String[] fields)
    {
        try
        {
            // Keep stamps within the window that belong to other users.
            if ((Long.parseLong(fields[0]) + StampColumn.STAMP_WINDOW
              > lastStampTime)
              && (!userLabel.equals(fields[1])))
                appendRow(fields);
        }
        catch (NumberFormatException nfe) { }
    }

/**
 * Appends the current stamp when both a user and a note are set.
 *
 */
    @Override
    public void finish()
    {
        // An empty user or an empty note adds no stamp.
        if ((userLabel.length() > 0) && (userNote.length() > 0))
            appendRow(
              Long.toString(lastStampTime),
              userLabel, userNote);
    }

/**
 * 
 * @param r the record.
 * @param user the stamp's user.
 * @param notes the stamp's notes.
 */
    void stamp(Record r, String user, String notes)
    {
        if (owner.isApplicable(r))
        {
            userLabel = user;
            userNote = notes;

            String text = r.strings[owner.rowIndex];
            if (text == null)
                text = "";
            lastStampTime = (System.currentTimeMillis() / 86400000) * 86400;
            String result = process(text);
            // Only changed text is written back and marks the record modified.
            if (!result.equals(text))
            {
                r.strings[owner.rowIndex] = result;
                r.markDirty();
            }
        }
    }
}
