package app.alerts;

import app.data.Record;
import app.ui.Theme;

/**
 * Collects count information for a data set.
 */
public abstract class Aggregator
{
    /**
     * Appends a record to the statistics.
     *
     * @param item        Item to include
     */
    public abstract void accept(Record item);


    /**
     * Returns a summary of the collected statistics.
     *
     * @param theme          Theme providing glyphs
     *
     * @return Summary of the collected statistics
     */
    public abstract String describe(Theme theme);

}
