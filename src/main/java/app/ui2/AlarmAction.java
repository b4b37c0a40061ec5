/*
 * Toggles the shared calendar popup from the comment dialog's alarm button. A press while the
 * popup shows detaches it; otherwise the popup opens beside that button.
 */
package app.ui2;

import app.ui.DateField;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class AlarmAction extends LabeledAction {
    final CommentDialog owner;

    AlarmAction(CommentDialog owner, Drawable icon) {
        super(icon);
        this.owner = owner;
    }

    @Override
    public void act() {
        if (DateField.getCalendarPopup().isShowing())
            DateField.getCalendarPopup().detachDialog();
        else
            DateField.getCalendarPopup().open(owner.alarmButton, new AlarmPickerCallback(this));
    }
}
