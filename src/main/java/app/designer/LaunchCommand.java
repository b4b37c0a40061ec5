/*
 * Menu command for a test run: startSession(true) lays out the form and attaches the session only
 * when no errors arise.
 */
package app.designer;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class LaunchCommand extends LabeledAction {
    final DesignerView designer;

    LaunchCommand(DesignerView designer, String title, Drawable icon) {
        super(title, icon);
        this.designer = designer;
    }

    @Override
    public void act() {
        designer.startSession(true);
    }
}
