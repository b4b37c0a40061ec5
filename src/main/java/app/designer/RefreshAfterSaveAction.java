/*
 * Given to attachTo for a test run; its action shows the launcher's home screen.
 */
package app.designer;

import app.ui.base.Trigger;

class RefreshAfterSaveAction extends Trigger {
    final DesignerView designer;

    RefreshAfterSaveAction(DesignerView designer) {
        this.designer = designer;
    }

    @Override
    public void act() {
        designer.session.showHome();
    }
}
