/*
 * Maps a fixed, sorted set of numbers onto tick positions in the 0..1 range, so a slider can only
 * land on those numbers. `snapFraction` builds the position array, and `nearestPosition` and
 * `nearestValueIndex` turn a fraction or a value into an index. That index is used in both arrays
 * and, when set, in the label array. Bad or too few values disable the scale and leave a
 * placeholder pair {0, 1}.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.text.NumericFormatter;
import java.util.Arrays;

public class DiscreteScale extends ScaleBase {

    /**
     * Draws the axis, its ticks, the thumb and the value text; the tick at `selected` is drawn at
     * full length.
     */
    ScaleRenderer renderer;

    /**
     * Parallel arrays: `positions[i]` is the 0..1 spot where `values[i]` sits on the axis.
     */
    double[] values, positions;

    int selected; // selected scale value index
    /**
     * Either null or exactly one label per value, so `labels[i]` can be looked up by value index.
     */
    TextItem[] labels;
    String unit;

    /**
     * Uses a renderer with tick interval 1.
     */
    public DiscreteScale(double ... values) {
        this(new ScaleRenderer(1), values);
    }

    /**
     * Any non-finite value disables the scale. A usable scale also needs at least two values whose
     * first and last entries differ by more than 0.00001. The passed array is sorted in place and
     * kept, not copied.
     */
    public DiscreteScale(ScaleRenderer renderer, double ... values) {
        this.renderer = renderer;
        selected = 0;
        for (int i = 0; i < values.length; i++) {
            if (Double.isFinite(values[i])) continue;
            enabled = false; break;
        }
        if (enabled && values.length > 1 && Math.abs(values[values.length - 1] - values[0]) > 0.00001) {
            Arrays.sort(values);
            this.values = values;
            snapFraction(0.0);
        } else {
            enabled = false;
            // In the disabled case `values` and `positions` are the same array, so lookups still
            // return 0 or 1 instead of failing.
            this.values = positions = new double[] { 0.0, 1.0 };
        }
    }

    /**
     * The input is clamped to 0..1 and blends even spacing with spacing proportional to value. For
     * values {0, 1, 4} and 0.5: offset = 0.25, w = 0.125, positions = {0, 0.375, 1.0}. An input of
     * 0 gives even steps and 1 gives true proportions; in every case the first position is 0 and
     * the last is 1.
     */
    public DiscreteScale snapFraction(double value) {
        if (enabled) {
            if (value < 0) value = 0;
            if (value > 1) value = 1;
            double offset = (1.0 - value) / (values.length - 1);
            double w = value / (values[values.length - 1] - values[0]);
            positions = new double[values.length];
            for (int i = 0; i < values.length; i++)
                positions[i] = offset * i + (values[i] - values[0]) * w;
        }
        return this;
    }

    public DiscreteScale withLabelFormat(int decimalPlaces) {
        return withLabelFormat(decimalPlaces, "");
    }

    /**
     * Builds one label per value, with the unit appended as given; nothing happens on a disabled
     * scale.
     */
    public DiscreteScale withLabelFormat(int decimalPlaces, String unit) {
        if (enabled) {
            labels = new TextItem[values.length];
            for (int i = 0; i < labels.length; i++)
                labels[i] = new TextItem(
                        NumericFormatter.formatDouble(values[i], decimalPlaces, false, false) + unit);
        }
        return this;
    }

    /**
     * The labels are ignored unless there is exactly one per value.
     */
    public DiscreteScale withLabels(String... labels) {
        if (enabled && values.length == labels.length) {
            this.labels = new TextItem[labels.length];
            for (int i = 0; i < this.labels.length; i++)
                this.labels[i] = new TextItem(labels[i]);
        }
        return this;
    }

    /**
     * Keeps the caller's array itself, under the same count rule.
     */
    public DiscreteScale withTexts(TextItem... labels) {
        if (enabled && values.length == labels.length)
            this.labels = labels;
        return this;
    }

    /**
     * Snaps to the nearest listed value and marks that tick as selected.
     */
    public DiscreteScale selectValue(double value) {
        selected = nearestValueIndex(value);
        return this;
    }

    /**
     * Returns the label of the tick closest to fraction `x`, or null when there are no labels.
     */
    @Override
    public TextItem labelFor(double x) {
        if (labels == null) return null;
        int n = nearestPosition(x);
        return n >= 0 && n < labels.length? labels[n]: null;
    }

    @Override
    public void draw(GraphicsPainter g, Theme t, int x, int y, int w, int h, double fraction, String value, boolean selected, boolean pSelected) {
        renderer.drawTicks(g, t, x, y, w, h, positions, this.selected, labels, fraction, value, selected, pSelected);
    }

    @Override
    public double getValue() {
        return values[selected];
    }

    @Override
    public double clampValue(double v) {
        // Accepts values up to 0.00001 outside the range and snaps them to the nearest listed
        // value; anything else, or any value on a disabled scale, gives NaN.
        return enabled && v > values[0] - 0.00001 && v < values[values.length - 1] + 0.00001 ?
                values[nearestValueIndex(v)] : Double.NaN;
    }

    /**
     * Linear scan; on equal distances the lower index wins because the comparison is strict.
     */
    private int nearestPosition(double x) {
        int n = -1;
        double dist = 0.0;
        for (int i = 0; i < positions.length; i++) {
            double d = Math.abs(x - positions[i]);
            if (n < 0 || dist > d) {
                n = i;
                dist = d;
            }
        }
        return n < 0 ? 0: n;
    }

    private int nearestValueIndex(double v) {
        int n = -1;
        double dist = 0.0;
        for (int i = 0; i < values.length; i++) {
            double d = Math.abs(v - values[i]);
            if (n < 0 || dist > d) {
                n = i;
                dist = d;
            }
        }
        return n < 0 ? 0: n;
    }

    /**
     * Jumps to the tick after the one nearest `x`, or to 1.0 past the last tick.
     */
    @Override
    public double nextPosition(double x) {
        int n = nearestPosition(x) + 1;
        return n < positions.length ? positions[n] : 1.0;
    }

    @Override
    public double previousPosition(double x) {
        int n = nearestPosition(x) - 1;
        return n >= 0 ? positions[n] : 0.0;
    }

    @Override
    public String formatValue(double v) {
        // Without labels the value is shown with no decimals; with labels, the label of the
        // nearest listed value is shown.
        return labels == null ? NumericFormatter.formatDouble(v, 0, false, true):
                labels[nearestValueIndex(v)].getText();
    }

    /**
     * Inverse pair: a fraction snaps to a tick and returns that value, and a value snaps to a
     * listed value and returns its tick position.
     */
    @Override
    public double valueAt(double fraction) {
        return values[nearestPosition(fraction)];
    }

    @Override
    public double fractionOf(double value) {
        return positions[nearestValueIndex(value)];
    }

}
