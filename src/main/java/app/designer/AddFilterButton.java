/*
 * Slot action of a form node that adds a filter: it appends a new NoteElement to the form's filter
 * list and then loads it into the designer's filter dialog.
 */
package app.designer;

import app.designer.form.Form;
import app.designer.form.NoteElement;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class AddFilterButton extends LabeledAction {
    final AddElementDialog owner;
    private final Form form;
    private final DesignerView designer;

    AddFilterButton(AddElementDialog dialog, Drawable icon, Form form, DesignerView designerView) {
        super(icon);
        this.owner = dialog;
        this.form = form;
        this.designer = designerView;
    }

    @Override
    public void act() {
        NoteElement filter = new NoteElement(this.form);
        this.form.filtersList.add(filter);
        // After the rebuild the new filter sits in the filter range, which starts at filterStart.
        this.owner.rebuildItems(this.designer);
        this.designer.filterDialog.load(filter, this.designer.layoutErrors);
    }

}
