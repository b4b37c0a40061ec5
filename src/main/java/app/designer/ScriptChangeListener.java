package app.designer;

import app.ui.ChoiceBox;
import app.ui.ChoiceListener;

/**
 * Selection listener on {@link AbstractDesigner#scriptCombo} — re-evaluates
 * {@link AbstractDesigner#updateEnabled()} so the script editor and the view
 * combo reflect the chosen mode immediately.
 */
class ScriptChangeListener extends ChoiceListener {
    final AbstractDesigner owner;

    ScriptChangeListener(AbstractDesigner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSelected(ChoiceBox cb) {
        // The script key decides the hidden view option, the mandatory checkbox and whether the
        // editor is enabled.
        this.owner.updateEnabled();
    }
}
