/*
 * Holds one pane's modifier flags and last focus-gain time. Construction makes the pane's content
 * component focusable and attaches the focus and key forwarders that update those fields.
 */
package app.ui;

import java.awt.Component;

class ModifierTracker {

    boolean shiftDown;
    boolean controlDown;
    boolean altDown;
    long focusTimestamp;

    final ComponentPane owner;

    ModifierTracker(ComponentPane owner) {
        this.owner = owner;
        altDown = false;
        controlDown = false;
        shiftDown = false;

        Component component = owner.getContentComponent();
        component.setFocusable(true);
        component.addFocusListener(new FocusForwarder(this));
        component.addKeyListener(new KeyForwarder(this, component));
    }

    /**
     * Releases on the handler only the modifiers this tracker saw pressed, then sets the handler's
     * active state. The flags are cleared even without a handler, so a key held across a focus
     * change does not stay marked as down.
     */
    void flushModifiers(boolean pressed) {
        if (this.owner.keyHandler != null) {
            synchronized (this.owner.component.getTreeLock()) {
                if (shiftDown) {
                    this.owner.keyHandler.setShiftDown(false);
                }

                if (controlDown) {
                    this.owner.keyHandler.setControlDown(false);
                }

                if (altDown) {
                    this.owner.keyHandler.setAltDown(false);
                }

                this.owner.keyHandler.setActive(pressed);
            }
        }

        this.altDown = false;
        this.controlDown = false;
        this.shiftDown = false;
    }
}
