package app.designer;

import app.ui.base.Trigger;

/**
 * Confirmation branch of {@link DeleteAction} — removes the model from its
 * owner's elements when the user clicks Yes, clears the current dialog
 * and refreshes the view.
 */
class DeleteRecordAction extends Trigger {
    final DeleteAction owner;

    DeleteRecordAction(DeleteAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void act() {
        // The model is dereferenced without a check; it is the one loaded when the confirmation
        // was opened.
        this.owner.owner.model.owner.fieldsList.remove(this.owner.owner.model);
        // The current dialog is cleared before refresh.
        this.owner.owner.designer.setMode(null);
        this.owner.owner.designer.refreshCanvas();
    }
}
