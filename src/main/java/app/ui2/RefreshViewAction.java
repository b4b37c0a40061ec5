/*
 * Set as the navigator's listener in CollectionView; each trigger repaints that view's toolbar.
 */
package app.ui2;

import app.ui.base.Trigger;

class RefreshViewAction extends Trigger {
    final CollectionView owner;

    RefreshViewAction(CollectionView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void act() {
        owner.toolbar.repaintToolbar();
    }
}
