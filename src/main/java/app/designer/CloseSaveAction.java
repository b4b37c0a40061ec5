/*
 * The yes answer of the close prompt: saves the form and passes the close action as the after-save
 * step, so closing follows only a save that does not throw.
 */
package app.designer;

import app.ui.base.Trigger;

class CloseSaveAction extends Trigger {
    final CloseCommand owner;
    private final Trigger afterSave;

    CloseSaveAction(CloseCommand owner, Trigger afterSave) {
        this.owner = owner;
        this.afterSave = afterSave;
    }

    @Override
    public void act() {
        owner.designer.save(afterSave);
    }
}
