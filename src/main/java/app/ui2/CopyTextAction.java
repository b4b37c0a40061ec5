/*
 * Runs by opening the address formed by appending the share target's message directly to its base
 * URL, with no separator.
 */
package app.ui2;

import app.text.TextSource;
import app.ui.ShareTarget;
import app.ui.base.Trigger;

class CopyTextAction extends Trigger {
    final AboutDialog owner;
    private final ShareTarget context;

    CopyTextAction(AboutDialog owner, ShareTarget context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void act() {
        TextSource.openUrl(context.baseUrl + context.message);
    }
}
