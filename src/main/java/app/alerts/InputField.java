package app.alerts;

import app.ui.ComponentPane;
import app.ui.TextField;
import app.ui.TextLabel;

class InputField extends TextField {
    boolean readOnly;
    InputField(boolean mode) {
        readOnly = mode;
        // The trailing label shows the U+02EC separator, and pressing it inserts one at the caret.
        sideButton = new CaretKeyListener(this, new TextLabel(
                "GUI.Plex.Name.Separator", '\u02ec'));
    }

    @Override
    public boolean isAllowed() {
        // With the mandatory flag the field is complete only while its text is not blank
        // (hasRtlText tests for blank text).
        return readOnly ? !hasRtlText() : true;
    }
    @Override
    public void handleEvent(ComponentPane handler, int key, boolean ctrl,
            boolean sh, boolean alt) {
        switch (key) {
            // This key inserts a separator at the caret instead of taking the default handling.
            case 2049 :
                new CaretPlacer(this);
                break;
            default :
                super.handleEvent(handler, key, ctrl, sh, alt);
        }
    }
}
