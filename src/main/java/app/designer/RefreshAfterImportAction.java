/*
 * Given to attachTo after a CSV import; its action shows the launcher's home screen.
 */
package app.designer;

import app.ui.base.Trigger;

class RefreshAfterImportAction extends Trigger {
    final DesignerView designer;

    RefreshAfterImportAction(DesignerView designer) {
        this.designer = designer;
    }

    @Override
    public void act() {
        designer.session.showHome();
    }
}
