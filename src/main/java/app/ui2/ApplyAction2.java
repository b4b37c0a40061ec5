/*
 * Serves as the apply button of the settings dialog. When the trimmed URL field differs from the
 * stored "language_url", it stores the new URL and starts a LoadThread named "proton" for it,
 * after interrupting any earlier thread.
 */
package app.ui2;

import app.ui.base.LabeledAction;

class ApplyAction2 extends LabeledAction {
    final SettingsDialog owner;

    ApplyAction2(SettingsDialog settingsDialog, String apply) {
        super(apply);
        this.owner = settingsDialog;
    }

    @Override
    public void act() {
        String old = owner.host.getSettings().getStringOrEmpty("language_url").trim();
        String url = owner.urlField.getText().trim();
        // An unchanged URL does nothing, so repeated clicks don't restart the load.
        if (!old.equals(url)) {
            if (owner.syncThread != null) {
                owner.syncThread.interrupt();
            }

            owner.host.getSettings().putStrings("language_url", url, new String[0]);
            // The new thread is assigned under the dialog's monitor.
            synchronized (owner) {
                owner.syncThread = new LoadThread(this, url);
            }
            owner.syncThread.setName("proton");
            owner.syncThread.start();
        }
    }
}
