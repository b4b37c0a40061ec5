/*
 * Tracks focus of the panel's text area. Gaining focus counts only when the host's active panel is
 * this panel's root: then it records the time, sets focused, notifies, switches to the focused
 * text colour and repaints; otherwise it calls invalidateUp. Losing focus always restores the
 * normal colour.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class TextFocusListener implements FocusListener {

    TextFocusListener(TextPanel textpanel) {
        owner = textpanel;
    }

    final TextPanel owner;

    @Override
    public void focusGained(FocusEvent focusevent) {
        if(owner.host.getActivePanel() == owner.getRoot()) {
            owner.focusTime = System.currentTimeMillis();
            owner.focused = true;
            owner.notifyChild(owner);
            owner.textArea.setForeground(new Color(owner.theme.focusedState.y));
            owner.requestRepaint();
        } else {
            owner.invalidateUp();
        }
    }
    
    @Override
    public void focusLost(FocusEvent focusevent) {
        owner.focused = false;
        owner.textArea.setForeground(new Color(owner.theme.normalState.y));
        owner.requestRepaint();
    }
}
