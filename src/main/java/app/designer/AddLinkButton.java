/*
 * Slot action of a form node that adds a link field: it appends a new LinkElement to the form's
 * field list and then binds it in the designer's link editor.
 */
package app.designer;

import app.designer.form.Form;
import app.designer.form.LinkElement;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class AddLinkButton extends LabeledAction {
    final AddElementDialog owner;
    private final Form form;
    private final DesignerView designer;

    AddLinkButton(AddElementDialog dialog, Drawable icon, Form form, DesignerView designerView) {
        super(icon);
        this.owner = dialog;
        this.form = form;
        this.designer = designerView;
    }

    @Override
    public void act() {
        LinkElement element = new LinkElement(this.form);
        this.form.fieldsList.add(element);
        // Rebuilds first so the link has its own row on the node before the editor opens.
        this.owner.rebuildItems(this.designer);
        this.designer.linkEditor.bindLink(element, this.designer.layoutErrors);
    }

}
