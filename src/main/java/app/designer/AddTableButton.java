package app.designer;

import app.designer.form.Form;
import app.designer.form.FormDocument;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class AddTableButton extends LabeledAction {
    final ItemToolbar owner;
    private final FormDocument form;
    private final DesignerView view;

    AddTableButton(ItemToolbar toolbar, Drawable icon, FormDocument document, DesignerView designerView) {
        super(icon);
        this.owner = toolbar;
        this.form = document;
        this.view = designerView;
    }

    /**
     * Adds a new form to the document, refreshes so it appears, then opens it in structureDialog with the
     * layout errors.
     */
    @Override
    public void act() {
        Form newForm = new Form(form);
        form.structures.add(newForm);
        view.refreshCanvas();
        view.structureDialog.load(newForm, view.layoutErrors);
    }
}
