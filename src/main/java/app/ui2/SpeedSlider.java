/*
 * Segmented bar that edits the table state's pending selection and then rebuilds its groups.
 */
package app.ui2;

import app.alerts.TableState;
import app.ui.filter.NoFilter;

class SpeedSlider extends SegmentedBar {
	@SuppressWarnings("unused")
	final CollectionToolbar owner;
	private final TableState target;

	SpeedSlider(CollectionToolbar owner, NoFilter filter, TableState target) {
		super(filter);
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onSegmentSelected(int index, boolean isSelected) {
		if (target != null) {
			// A segment reported as selected clears the pending set; otherwise that segment's
			// index is selected.
			if (isSelected)
				target.getPending().clear();
			else
				target.getPending().select(index);
			target.rebuildGroups();
		}
	}

}
