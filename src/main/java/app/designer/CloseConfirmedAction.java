package app.designer;

import app.ui.base.Trigger;
import app.ui2.Launcher;

class CloseConfirmedAction extends Trigger {
    final CloseCommand owner;
    private final Launcher session;

    CloseConfirmedAction(CloseCommand owner, Launcher session) {
        this.owner = owner;
        this.session = session;
    }

    @Override
    public void act() {
        // Marking the form saved keeps UnsavedChangesCheck from prompting after the designer is
        // left. The archive's lock is released only when one is open.
        owner.designer.canvas.map.getHistory().clear();
        if (owner.designer.document != null) owner.designer.document.releaseLock();
        session.showWindow();
    }
}
