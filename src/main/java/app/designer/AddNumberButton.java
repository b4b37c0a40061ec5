/*
 * Slot action of a form node that adds a number field: it appends a new RealElement to the form's
 * field list and then binds it in the designer's number editor.
 */
package app.designer;

import app.designer.form.Form;
import app.designer.form.RealElement;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class AddNumberButton extends LabeledAction {
    final AddElementDialog owner;
    private final Form form;
    private final DesignerView designer;

    AddNumberButton(AddElementDialog dialog, Drawable icon, Form form, DesignerView designerView) {
        super(icon);
        this.owner = dialog;
        this.form = form;
        this.designer = designerView;
    }

    @Override
    public void act() {
        RealElement element = new RealElement(this.form);
        this.form.fieldsList.add(element);
        // Rebuilds first so the new field already shows as a row when the editor opens.
        this.owner.rebuildItems(this.designer);
        this.designer.numberEditor.bindNumber(element, this.designer.layoutErrors);
    }

}
