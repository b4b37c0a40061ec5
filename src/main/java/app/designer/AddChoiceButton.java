/*
 * Slot action of a form node that adds a choice field: it appends a new ChoiceElement to the
 * form's field list and then opens that field in the designer's choice dialog.
 */
package app.designer;

import app.designer.form.ChoiceElement;
import app.designer.form.Form;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class AddChoiceButton extends LabeledAction {
    final AddElementDialog owner;
    private final Form form;
    private final DesignerView designer;

    AddChoiceButton(AddElementDialog dialog, Drawable icon, Form form, DesignerView designerView) {
        super(icon);
        this.owner = dialog;
        this.form = form;
        this.designer = designerView;
    }

    @Override
    public void act() {
        ChoiceElement element = new ChoiceElement(this.form);
        this.form.fieldsList.add(element);
        // Rebuilds before opening the dialog, so the node's rows already show the new field.
        this.owner.rebuildItems(this.designer);
        this.designer.choiceDialog.setChoice(element, this.designer.layoutErrors);
    }

}
