/*
 * Second slot action of the round root ItemToolbar; it is built with its toolbar and an icon, and
 * pressing it changes nothing in the document.
 */
package app.designer;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class AddReportButton extends LabeledAction {
    final ItemToolbar owner;

    AddReportButton(ItemToolbar toolbar, Drawable icon) {
        super(icon);
        this.owner = toolbar;
    }

    @Override
    public void act() {
    }
}
