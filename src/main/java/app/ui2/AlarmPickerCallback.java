/*
 * Links the calendar popup to the comment dialog's alarm, reaching the dialog through the owning
 * action.
 */
package app.ui2;

import app.calendar.DateTime;
import app.ui.DateModel;

class AlarmPickerCallback extends DateModel {
    final AlarmAction owner;

    AlarmPickerCallback(AlarmAction owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void setValue(DateTime value) {
        // A null pick clears the alarm; otherwise the date of the picked value is stored.
        owner.owner.setAlarm(value == null ? null : value.getDate());
    }

    @Override
    public DateTime getValue() {
        return owner.owner.alarm == null ? null : new DateTime(owner.owner.alarm);
    }
}
