/*
 * Follows AppSettings.isAutoLayout. The rule is active while that setting is on, and resolve then
 * keeps the preferred value; otherwise it negates it.
 */
package app.grid;

import app.text.AppSettings;

public class DirectionRule extends BooleanRule {
    @Override
    public boolean isActive() {
        return AppSettings.isAutoLayout();
    }

    @Override
    public boolean resolve(boolean preferred) {
        return AppSettings.isAutoLayout() ? preferred : !preferred;
    }
}
