/*
 * Action that first invalidates the table state's rows and then rebuilds its groups.
 */
package app.ui2;

import app.alerts.TableState;
import app.ui.base.LabeledAction;

class ResetAction2 extends LabeledAction {
	@SuppressWarnings("unused")
	final CollectionToolbar owner;
	private final TableState target;

	ResetAction2(CollectionToolbar owner, String s, TableState target) {
		super(s);
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void act() {
		target.invalidateRows();
		target.rebuildGroups();
	}

}
