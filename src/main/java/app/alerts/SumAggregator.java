package app.alerts;

import app.calendar.Unit;
import app.data.DoubleAttribute;
import app.data.Record;
import app.text.NumericFormatter;
import app.ui.Theme;

/**
 * Compute durations and sums for numeric attribute values.
 */
public class SumAggregator extends Aggregator
{
    // Parameters
    DoubleAttribute source;
    /**
     * When null, the total is shown as a plain number with 4 digits.
     */
    Unit formatter;

    // State
    int errors;
    double total;


    /**
     * Creates a new sum aggregator.
     *
     * @param source    Attribute to inspect
     * @param formatter  Calendar formatter to use for durations
     */
    public SumAggregator(DoubleAttribute source, Unit formatter)
    {
        this.source = source;
        this.formatter = formatter;
    }


    /**
     * Appends a record to the statistics.
     *
     * @param item           Item to include
     */
    @Override
    @SuppressWarnings("boxing")
    public void accept(Record item)
    {
        // Check parent record
        if (item == null)
        {
            // A missing record counts as an error and adds nothing to the total.
            errors++;
            return;
        }

        // Check for visible matching record
        if (item.isVisible())
        {
            // Sum finite values
            double interval = source.get(item);

            // NaN and infinite values are counted as errors so that one bad value cannot turn the
            // total into NaN or infinity. Invisible records are skipped without counting an error.
            if (Double.isFinite(interval))
                total += interval;
            else
                errors++;
        }
    }


    /**
     * Returns a summary of the collected statistics.
     *
     * @param theme           Theme providing graphical symbols
     *
     * @return Summary of the collected statistics
     */
    @Override
    public String describe(Theme theme)
    {
        // Append total
        StringBuilder result = new StringBuilder();
        result.append(theme.glyphs.getGlyph(40).getText());
        result.append(" ");

        // With a unit, the total is converted from the base unit and shown with the unit's own
        // digit count.
        if (formatter == null)
            result.append(NumericFormatter.formatDouble(total, 4, false, true));
        else
            result.append(NumericFormatter.formatDouble(formatter.fromBase(total), formatter.getDigits(), false, true));

        // Append errors information if necessary
        if (errors > 0)
        {
            // The error part is added only when errors occurred, after two spaces, e.g. "<g40>
            // 12.5  <g41> 2".
            result.append("  ");
            result.append(theme.glyphs.getGlyph(41).getText());
            result.append(" ");
            result.append(Integer.toString(errors));
        }

        return result.toString();
    }

}
