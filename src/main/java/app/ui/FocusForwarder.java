/*
 * Relays focus changes on a pane's component to its ModifierTracker. On gain it stamps the time,
 * hides the focused popup, notifies the parents and flushes modifiers as active; on loss it hides
 * the popup and flushes them as inactive.
 */
package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class FocusForwarder implements FocusListener {

    final ModifierTracker tracker;

    FocusForwarder(ModifierTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void focusGained(FocusEvent event) {
        tracker.focusTimestamp = System.currentTimeMillis();
        tracker.owner.host.hideFocusedPopup(tracker.owner);
        tracker.owner.notifyChild(tracker.owner);
        tracker.flushModifiers(true);
    }

    @Override
    public void focusLost(FocusEvent event) {
        tracker.owner.host.hidePopupFor(tracker.owner);
        tracker.flushModifiers(false);
    }
}
