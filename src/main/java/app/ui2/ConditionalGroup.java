/*
 * Cycle action whose current choice follows the table overlay.
 */
package app.ui2;

import app.ui.TableView;
import app.ui.base.Trigger;
import app.ui.base.CycleAction;

class ConditionalGroup extends CycleAction {
	@SuppressWarnings("unused")
	final CollectionToolbar owner;
	private final TableView callback;

	ConditionalGroup(CollectionToolbar owner, Trigger[] liveActions,
			TableView callback) {
		super(liveActions);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public int getIndex() {
		// Index 1, the second live action, while the overlay is shown; 0 otherwise, including when
		// there is no table.
		return callback != null && callback.isOverlayVisible() ? 1 : 0;
	}

}
