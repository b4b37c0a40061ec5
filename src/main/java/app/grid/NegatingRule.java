/*
 * Never active; resolve always flips the value it is given.
 */
package app.grid;

public class NegatingRule extends BooleanRule {
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean resolve(boolean value) {
        return !value;
    }
}
