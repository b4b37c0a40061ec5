/*
 * Serves as the overlay trigger of ConversationView2 and steps the page stack back one tab. It is
 * enabled only while the selected tab is something other than the one named "Starter".
 */
package app.ui2;

import app.ui.Widget;
import app.ui.base.Trigger;

class CloseCheck extends Trigger {
    final ConversationView2 owner;

    CloseCheck(ConversationView2 p) {
        this.owner = p;
    }

    @Override
    public boolean isEnabled() {
        Widget widget = owner.pageScroller.getSelectedTab();
        return widget != null && !widget.getName().equals("Starter");
    }

    @Override
    public void act() {
        owner.pageScroller.selectPrevious();
    }
}
