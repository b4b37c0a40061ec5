/*
 * Yes answer of the filter delete prompt: it removes the filter dialog's current filter from its
 * form's filter list, clears the designer mode and redraws the canvas.
 */
package app.designer;

import app.ui.base.Trigger;

class DeleteConfirmAction extends Trigger {
    final DeleteItemButton owner;

    DeleteConfirmAction(DeleteItemButton button) {
        this.owner = button;
    }

    @Override
    public void act() {
        owner.owner.model.owner.filtersList.remove(owner.owner.model);
        owner.owner.designer.setMode(null);
        owner.owner.designer.refreshCanvas();
    }

}
