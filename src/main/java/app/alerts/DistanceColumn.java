/*
 * Numeric column over a double attribute that is stored in a base unit and shown in a selectable
 * Unit. formatValue converts from the base unit and writes either feet and inches or a number with
 * the unit's digits. createMatcher parses typed text back into base units for a ThresholdFilter.
 * The column also supplies a number editor, a NumberFilter view, an optional SumAggregator and a
 * DoubleRangeRule from createSorter.
 */
package app.alerts;

import app.calendar.Unit;
import app.data.AbstractAttribute;
import app.data.DoubleAttribute;
import app.data.DoubleRangeRule;
import app.data.Record;
import app.data.RowVisitor;
import app.graphics.TextItem;
import app.text.NumericFormatter;
import app.ui.base.Predicate;
import app.ui.filter.Filter;
import app.ui.filter.NumberFilter;

public class DistanceColumn extends ListColumnView {

    DoubleAttribute distanceUnit;
    TextItem unitLabel;
    RowSelector editor;

    public DistanceColumn(SheetSession context, DoubleAttribute unit, int flags) {
        // 0x2000 is always added to the caller's flags. Bit 0x8000 of flags becomes the editor's
        // allowEmpty.
        super(context, flags | FLAG_RIGHT_ALIGNED);

        distanceUnit = unit;
        updateLabel(unit.getFormat());
        editor = new ColumnEditor(this, (flags & FLAG_LOCKED) != 0);
    }

    private void updateLabel(Unit unit) {
        // The label is the unit symbol in brackets, such as '[m]' for symbol m, or null when the
        // symbol is empty.
        unitLabel = unit.getSymbol().length() > 0 ? new TextItem("["+unit.getSymbol().getText()+"]") : null;
    }

    /**
     * The attribute's format and the label are changed together so the header matches the shown
     * values.
     */
    public void setRenderer(Unit rend) {
        distanceUnit.setFormat(rend);
        updateLabel(rend);
    }

    public Unit getUnit() {
        return distanceUnit.getFormat();
    }

    @Override
    public AbstractAttribute getDataSource() {
        return distanceUnit;
    }

    @Override
    public RowSelector getEditor() {
        return editor;
    }

    @Override
    public Filter createView(TableState table) {
        return new NumberFilter(table, this, distanceUnit);
    }

    @Override
    public TextItem getPreferredSize() {
        return unitLabel;
    }

    @Override
    public boolean matches(Record cur) {
        return distanceUnit.isNull(cur);
    }

    private String formatValue(Record cur, boolean style) {
        double base = distanceUnit.get(cur);
        // NaN means no value and is shown as empty text.
        if (Double.isNaN(base))
            return "";
        else {
            Unit format = distanceUnit.getFormat();
            double value = format.fromBase(base);
            if (format.isInRange(value)) {
                // feet and inches notation
                StringBuilder sb = new StringBuilder();
                // The sign is written first and the magnitude is used below, so -2.5 gives -2'6".
                if (value < 0) {
                    sb.append("-");
                    value *= -1;
                }
                // Feet are floored and inches rounded, and rounding can reach 12: 5.99 gives
                // 11.88, which rounds to 12 and becomes 6'0".
                int feet = (int)Math.floor(value);
                int inches = (int)Math.round((value - feet) * 12);
                if (inches > 11) {
                    feet++;
                    inches = 0;
                }
                sb.append(feet);
                sb.append("'");
                sb.append(inches);
                sb.append("\"");
                return sb.toString();
            } else {
                // toDisplay (style false) adds a space and the unit symbol; toText returns the
                // bare number.
                String text = NumericFormatter.formatDouble(value, format.getDigits(), true, true);
                if (!style && format.getSymbol().length() != 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(text);
                    sb.append(" ");
                    sb.append(format.getSymbol().getText());
                    return sb.toString();
                } else
                    return text;
            }
        }
    }

    @Override
    public String toText(Record cur) {
        return formatValue(cur, true);
    }

    @Override
    public String toDisplay(Record cur) {
        return formatValue(cur, false);
    }

    @Override
    public Aggregator createFilter() {
        // A SumAggregator is built only when bit 1 of flags is set; otherwise this returns null.
        return (flags & 1) == 1 ?
           new SumAggregator(distanceUnit, distanceUnit.getFormat()) : null;
    }

    @Override
    public RowVisitor createSorter() {
        int base;
        int max;
        // The range bounds depend only on whether the format is Unit.CELSIUS.
        if (distanceUnit.getFormat() == Unit.CELSIUS) {
            base = -10;
            max = 40;
        } else {
            base = -1000;
            max = 5000;
        }
        return new DoubleRangeRule(distanceUnit, base, max);
    }

    @Override
    public Predicate createMatcher(String expr) {
        try {
            // A comma is accepted as the decimal mark, so ' 3,5' parses as 3.5. The value is
            // converted to base units and lowered by the rounding tolerance, so values shown as
            // equal still pass. Non-numeric text returns null.
            double value = distanceUnit.getFormat().toBase(Double.parseDouble(expr.trim().replace(',', '.'))) - distanceUnit.getFormat().getRoundingTolerance();
            return new ThresholdFilter(this, value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
