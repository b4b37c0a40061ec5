/*
 * The yes answer of the quit prompt: saves the form with the discard-and-quit action as afterSave,
 * so quitting follows only a save that did not throw.
 */
package app.designer;

import app.ui.base.Trigger;

class SaveThenRunAction extends Trigger {
    final UnsavedChangesCheck owner;
    private final Trigger afterSave;

    SaveThenRunAction(UnsavedChangesCheck owner, Trigger afterSave) {
        this.owner = owner;
        this.afterSave = afterSave;
    }

    @Override
    public void act() {
        owner.designer.save(afterSave);
    }
}
