package app.alerts;

import app.data.AbstractAttribute;
import app.data.Record;
import app.ui.Theme;

/**
 * Count nonblank attribute values.
 */
public class CountAggregator extends Aggregator
{
    // Parameters
    AbstractAttribute attribute;

    // State
    int count;


    /**
     * Creates a new count aggregator.
     *
     * @param attribute     Attribute to inspect
     */
    public CountAggregator(AbstractAttribute attribute)
    {
        this.attribute = attribute;
    }


    /**
     * Appends a record to the statistics.
     *
     * @param item           Item to include
     */
    @Override
    public void accept(Record item)
    {
        // A null item always counts. A non-null item counts only when it is visible and has the
        // attribute set.
        if ((item == null) || (item.isVisible() && !attribute.isNull(item)))
            count++;
    }


    /**
     * Returns a summary of the collected statistics.
     *
     * @param theme          Theme providing glyphs
     *
     * @return Summary of the collected statistics
     */
    @Override
    public String describe(Theme theme)
    {
        // A zero count yields an empty string. Otherwise the result is glyph 41, a space and the
        // count, e.g. "<glyph> 3".
        return (count == 0 ? "" : theme.glyphs.getGlyph(41).getText() + " " + Integer.toString(count));
    }

}
