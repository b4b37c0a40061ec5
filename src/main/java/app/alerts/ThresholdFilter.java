/*
 * Predicate that accepts records whose distance value, in base units, is at least the threshold.
 */
package app.alerts;

import app.data.Record;
import app.ui.base.Predicate;

class ThresholdFilter extends Predicate {

    final DistanceColumn owner;
    private final double threshold;

    ThresholdFilter(DistanceColumn owner, double threshold) {
        this.owner = owner;
        this.threshold = threshold;
    }

    public boolean accepts(Record cur) {
        // A NaN value fails this comparison, so records without a value are rejected.
        if (threshold <= owner.distanceUnit.get(cur))
            return true;
        else
            return false;
    }

    @Override
    public boolean test(Object source) {
        return accepts((Record)source);
    }
}
