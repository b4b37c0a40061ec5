/*
 * Wraps another trigger: it reports the same enabled state and, after running the wrapped action,
 * asks the BoardView to repaint.
 */
package app.ui;

import app.ui.base.Trigger;

class ForwardingAction extends Trigger {
    final BoardView outer;
    private final Trigger delegate;

    ForwardingAction(BoardView view, Trigger delegate) {
        this.outer = view;
        this.delegate = delegate;
    }

    @Override
    public boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    @Override
    public void act() {
        this.delegate.act();
        this.outer.requestRepaint();
    }
}
