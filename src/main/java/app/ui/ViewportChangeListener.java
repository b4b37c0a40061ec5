/*
 * Hides the text panel's scroll bars whenever the viewport's y position or view height differs
 * from the values stored on the panel, then stores the new ones; a change in x alone leaves the
 * bars alone. Runs under the same tree lock TextPanel takes when writing them.
 */
package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ViewportChangeListener implements ChangeListener {
    
    ViewportChangeListener(TextPanel textpanel) {
        owner = textpanel;
    }

    final TextPanel owner;

    @Override
    public void stateChanged(ChangeEvent changeevent) {
        if(owner.scrollBar != null)
            synchronized(owner.viewport.getTreeLock()) {
                int i = owner.viewport.getViewPosition().y;
                int j = (int)owner.viewport.getViewSize().getHeight();
                if(owner.lastY != i || owner.lastHeight != j) {
                    owner.scrollBar.hideBars();
                    owner.lastY = i;
                    owner.lastHeight = j;
                }
            }
    }
}
