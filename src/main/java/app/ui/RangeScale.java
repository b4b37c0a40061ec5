/*
 * Continuous scale that maps a value range linearly onto 0..1 and moves in steps that are a
 * fraction of the axis. The constructor decides the tick layout once: three fixed ticks when the
 * start value sits at an end, and five ticks around it otherwise. Only the even-numbered ticks get
 * labels. A range narrower than 1e-8 disables the scale and replaces it with 0..1.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.text.NumericFormatter;

public class RangeScale extends ScaleBase {

    /**
     * Shared by every instance that uses three ticks, so it must never be written to.
     */
    static final double[] fixedStops = new double[] { 0.0, 0.5, 1.0 };

    /**
     * `stopMode` is the index of the tick drawn full length: the tick at the start value.
     */
    int decimals, stopMode;

    ScaleRenderer renderer;

    double[] stops;
    TextItem[] stopLabels;
    /**
     * `invSpan` caches 1/span so conversions from value to fraction multiply instead of divide;
     * `step` is a fraction of the axis, not a value.
     */
    double minValue, span, maxValue, currentValue,
            invSpan, step;

    public RangeScale(int decimals, double minValue, double maxValue) {
        // Starts at the midpoint and uses a renderer with tick interval 2.
        this(new ScaleRenderer(2), decimals, minValue, (minValue + maxValue) / 2.0, maxValue);
    }

    public RangeScale(ScaleRenderer renderer, int decimals, double minValue, double currentValue, double maxValue) {
        this.renderer = renderer;
        this.decimals = decimals;
        this.minValue = minValue;
        this.maxValue = maxValue;
        span = maxValue - minValue;
        step = 0.1;
        if (span < 0.00000001) {
            this.currentValue = 0.0;
            enabled = false;
            this.minValue = 0.0;
            this.maxValue = 1.0;
            invSpan = 1.0;
            span = 1.0;
            stops = fixedStops;
            stopMode = 0;
        } else {
            invSpan = 1.0 / span;
            // Values within 0.00001 of an end are treated as sitting on that end.
            if (currentValue < minValue + 0.00001 || currentValue > maxValue - 0.00001) {
                //position value at closest end
                this.currentValue = currentValue < minValue + 0.00001 ? minValue : maxValue;
                stopMode = currentValue < minValue + 0.00001 ? 0 : 2;
                stops = fixedStops;
                stopLabels = new TextItem[fixedStops.length];
            } else {
                // For min 0, max 10 and current 2: fPos = 0.2 and the ticks are {0, 0.1, 0.2, 0.6,
                // 1}, with labels at 0, 2 and 10.
                double fPos = (currentValue - minValue) * invSpan;
                this.currentValue = currentValue;
                stopMode = 2;
                stops = new double[] { 0.0, 0.5 * fPos, fPos, 0.5 * (1.0 + fPos), 1.0 };
                stopLabels = new TextItem[5];
            }
            // Each even tick is labeled with the value it stands for, interpolated from min and
            // max; odd ticks get null labels. `formatValue` can run here because `decimals` is
            // already set.
            for (int i = 0; i < stopLabels.length; i++) {
                stopLabels[i] = (i & 1) == 0 ? new TextItem(
                        formatValue(maxValue * stops[i] + minValue * (1.0 - stops[i]))
                    ) : null;
            }
        }
    }

    /**
     * Converts a value step into a fraction, kept between 0.05 and 0.25. With a span of 10, a step
     * of 1 becomes 0.1, and a step of 0.1 is raised to 0.05.
     */
    public RangeScale setStep(double step) {
        if (enabled) {
            step *= invSpan;
            this.step = step < 0.05 ? 0.05: step > 0.25 ? 0.25: step;
        }
        return this;
    }

    @Override
    public double nextPosition(double x) {
        // A disabled scale returns `x` unchanged, so key presses do not move the slider.
        if (enabled) {
            x += step;
            return x > 1.0? 1.0: x;
        }
        return x;
    }

    @Override
    public double previousPosition(double x) {
        if (enabled) {
            x -= step;
            return x < 0.0? 0.0: x;
        }
        return x;
    }

    @Override
    public void draw(GraphicsPainter g, Theme t, int x, int y, int w, int h, double fraction, String value, boolean selected, boolean pSelected) {
        renderer.drawTicks(g, t, x, y, w, h, stops, stopMode, stopLabels, fraction, value, selected, pSelected);
    }

    @Override
    public double getValue() {
        return currentValue;
    }

    /**
     * Values at most 0.00001 outside the range snap to the nearer bound; values further out give
     * NaN.
     */
    @Override
    public double clampValue(double v) {
        if (v < minValue) {
            return v < minValue - 0.00001 ? Double.NaN :
                    minValue;
        } else {
            return maxValue < v ? maxValue + 0.00001 < v ? Double.NaN :
                    maxValue : v;
        }
    }

    @Override
    public String formatValue(double v) {
        return NumericFormatter.formatDouble(v, decimals, false, true);
    }

    @Override
    public double valueAt(double x) {
        // Fractions outside 0..1 are clamped to the range ends.
        return x < 0.0? minValue: x > 1.0? maxValue: minValue + span * x;
    }

    @Override
    public double fractionOf(double left) {
        double w = (left - minValue) * invSpan;
        return w < 0.0 ? 0.0: w > 1.0 ? 1.0: w;
    }
}
