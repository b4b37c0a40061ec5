/*
 * Default value holder with an identity clamp; settings start from getValue, and subclasses
 * override clamp to restrict requests.
 */
package app.settings;

public class IntClamp {
    protected int value;

    public IntClamp() {
        this(0);
    }

    public IntClamp(int initialValue) {
        this.value = initialValue;
    }

    public int getValue() {
        return this.value;
    }

    public int clamp(int requestedValue, int currentValue) {
        return requestedValue;
    }
}
