/*
 * Menu command that leaves the designer for the launcher window. Pending editor input is committed
 * first. If the form's history can then be undone, a yes/no/cancel prompt either saves then
 * closes, closes without saving, or does nothing. With nothing to undo it closes at once through
 * the same CloseConfirmedAction.
 */
package app.designer;

import app.filebrowser.MessageBox;
import app.ui.Drawable;
import app.ui.base.LabeledAction;
import app.ui.base.NoOpAction;
import app.ui.base.Trigger;
import app.ui2.Launcher;

class CloseCommand extends LabeledAction {
    final DesignerView designer;
    private final Launcher session;

    CloseCommand(DesignerView designer, String title, Drawable icon, Launcher session) {
        super(title, icon);
        this.designer = designer;
        this.session = session;
    }

    @Override
    public void act() {
        Trigger doClose = new CloseConfirmedAction(this, session);
        // the open editor's last edit reaches the history first, as before a save
        if (designer.currentMode != null) designer.currentMode.commitEdits();
        // The history counts as unsaved work because every save clears it.
        if (designer.canvas.map.getHistory().canUndo()) {
            MessageBox.showYesNoCancel("ask_save_modification",
                new CloseSaveAction(this, doClose),
                doClose,
                new NoOpAction()
            );
        } else {
            doClose.act();
        }
    }
}
