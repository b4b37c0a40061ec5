/*
 * Slot action of a form node that adds a date field: it appends a new DateElement to the form's
 * field list and then opens that field in the designer's date dialog.
 */
package app.designer;

import app.designer.form.DateElement;
import app.designer.form.Form;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class AddDateButton extends LabeledAction {
    final AddElementDialog owner;
    private final Form form;
    private final DesignerView designer;

    AddDateButton(AddElementDialog dialog, Drawable icon, Form form, DesignerView designerView) {
        super(icon);
        this.owner = dialog;
        this.form = form;
        this.designer = designerView;
    }

    @Override
    public void act() {
        DateElement element = new DateElement(this.form);
        this.form.fieldsList.add(element);
        // Rebuilds first so the new field already has its row on the node when the dialog opens.
        this.owner.rebuildItems(this.designer);
        this.designer.dateDialog.setDate(element, this.designer.layoutErrors);
    }

}
