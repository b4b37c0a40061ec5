/*
 * Abstract switch: isActive reports a state, and resolve maps a preferred boolean.
 */
package app.grid;

public abstract class BooleanRule {
    public abstract boolean isActive();

    public abstract boolean resolve(boolean value);
}
