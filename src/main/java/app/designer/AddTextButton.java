/*
 * Slot action of a form node that adds a text field: it appends a new StringColumn to the form's
 * field list and then loads it into the designer's text dialog.
 */
package app.designer;

import app.designer.form.Form;
import app.designer.form.StringColumn;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class AddTextButton extends LabeledAction {
    final AddElementDialog owner;
    private final Form form;
    private final DesignerView designer;

    AddTextButton(AddElementDialog dialog, Drawable icon, Form form, DesignerView designerView) {
        super(icon);
        this.owner = dialog;
        this.form = form;
        this.designer = designerView;
    }

    @Override
    public void act() {
        StringColumn column = new StringColumn(this.form);
        this.form.fieldsList.add(column);
        // Rebuilds first so the node shows the new column when the dialog opens.
        this.owner.rebuildItems(this.designer);
        this.designer.textDialog.load(column, this.designer.layoutErrors);
    }
}
