/*
 * Serves as the overlay trigger of SettingsDialog and commits the dialog by calling its update().
 */
package app.ui2;

import app.ui.base.Trigger;

class SaveAction extends Trigger {

    final SettingsDialog owner;

    SaveAction(SettingsDialog dialog) {
        owner = dialog;
    }

    @Override
    public void act() {
        owner.update();
    }
}
