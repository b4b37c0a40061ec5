package app.designer;

import app.ui.ChoiceBox;
import app.ui.ChoiceListener;

/**
 * Selection listener on the {@link AbstractDesigner#viewCombo} — re-evaluates
 * {@link AbstractDesigner#updateEnabled()} so the mandatory checkbox and the
 * view-mode items reflect the script-combo's selected mode.
 */
class ViewChangeListener extends ChoiceListener {
    final AbstractDesigner owner;

    ViewChangeListener(AbstractDesigner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSelected(ChoiceBox cb) {
        // Re-runs updateEnabled, which swaps the view list and reselects the view by key.
        this.owner.updateEnabled();
    }
}
