/*
 * Task made on each DesignerView layout pass to catch unsaved work before the host quits. Its step
 * commits the open editor. Unless the user already chose to quit or no form is loaded, it then
 * shows a yes/no/cancel prompt while the history can be undone: yes saves then quits, no quits
 * without saving, cancel does nothing. step returns 1 when it showed the prompt and 0 otherwise.
 */
package app.designer;

import app.filebrowser.MessageBox;
import app.ui.base.LayoutPass;
import app.ui.base.NoOpAction;
import app.ui.base.Task;

class UnsavedChangesCheck extends Task {
    final DesignerView designer;

    UnsavedChangesCheck(DesignerView owner, LayoutPass pass) {
        super(pass);
        this.designer = owner;
    }

    @Override
    public int step() {
        // the open editor's last edit reaches the history first, as before a save
        if (designer.currentMode != null) designer.currentMode.commitEdits();
        // exiting is checked first so that after a discard-and-quit the prompt is not shown again.
        if (!designer.exiting && designer.canvas.map != null && designer.canvas.map.getHistory().canUndo()) {
            DiscardChangesAction setFlagAndRequestQuit = new DiscardChangesAction(this);
            MessageBox.showYesNoCancel("ask_save_modification",
                new SaveThenRunAction(this, setFlagAndRequestQuit),
                setFlagAndRequestQuit,
                new NoOpAction()
            );
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void run() {}
}
