/*
 * The no answer of the quit prompt: sets exiting so later UnsavedChangesCheck steps return 0
 * without prompting, then asks the host to quit.
 */
package app.designer;

import app.ui.base.Trigger;

class DiscardChangesAction extends Trigger {
    final UnsavedChangesCheck owner;

    DiscardChangesAction(UnsavedChangesCheck owner) {
        this.owner = owner;
    }

    @Override
    public void act() {
        owner.designer.exiting = true;
        owner.designer.host.requestQuit();
    }
}
