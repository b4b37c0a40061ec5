/*
 * Limits int values to an inclusive range; clamp either snaps an out-of-range request to the
 * nearer bound or keeps the current value, chosen by the wrap flag.
 */
package app.settings;

public class BoundedIntClamp extends IntClamp {
    protected int low;
    protected int high;
    protected boolean wrap;

    public BoundedIntClamp(int initialValue, int min, int max, boolean wrap) {
        super(initialValue);
        // Bounds are sorted, so (min 10, max 1) gives low 1, high 10; the starting value set by
        // the superclass is then pulled inside them.
        this.low = min < max ? min : max;
        this.high = min < max ? max : min;
        if (initialValue < this.low) {
            this.value = this.low;
        }
        if (initialValue > this.high) {
            this.value = this.high;
        }
        this.wrap = wrap;
    }

    // Out-of-range values snap to the nearest bound when wrap is set, otherwise the current value is kept.
    @Override
    public int clamp(int requestedValue, int currentValue) {
        return requestedValue < this.low ? this.wrap ? this.low : currentValue :
                (requestedValue > this.high ?
                        (this.wrap ? this.high : currentValue) :
                        requestedValue);
    }
}
