/*
 * Active while FeatureFlags.isVerbose is off. resolve then keeps the preferred value, and
 * otherwise negates it.
 */
package app.grid;

import app.text.FeatureFlags;

public class RtlRule extends BooleanRule {
    @Override
    public boolean isActive() {
        return !FeatureFlags.isVerbose();
    }

    @Override
    public boolean resolve(boolean preferred) {
        return FeatureFlags.isVerbose() ? !preferred : preferred;
    }
}
