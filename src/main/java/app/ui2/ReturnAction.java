/*
 * A labelled action built from a message key; running it closes its owning about dialog.
 */
package app.ui2;

import app.ui.base.LabeledAction;

class ReturnAction extends LabeledAction {
    final AboutDialog owner;

    ReturnAction(AboutDialog owner, String key) {
        super(key);
        this.owner = owner;
    }

    @Override
    public void act() {
        owner.close();
    }
}
