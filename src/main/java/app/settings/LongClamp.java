/*
 * Default value holder with an identity clamp for long values; settings start from getValue, and
 * subclasses override clamp to restrict requests.
 */
package app.settings;

public class LongClamp {
    protected long value;

    public LongClamp() {
        this((long)0);
    }

    public LongClamp(long initialValue) {
        this.value = initialValue;
    }

    public long getValue() {
        return this.value;
    }

    public long clamp(long requestedValue, long currentValue) {
        return requestedValue;
    }
}
