/*
 * Number picker that loads the chosen count of new items into the toolbar's collection through its
 * filter, then pauses the target view.
 */
package app.ui2;

import app.graphics.TextItem;
import app.ui.DigitPicker;

class DaySelectionMenu extends DigitPicker {
	final NewCommandAction owner;
	private final HostView target;

	DaySelectionMenu(NewCommandAction owner, int padding, TextItem menuTitle,
			int[] source, HostView target) {
		super(padding, menuTitle, source);
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onPick(int value) {
		owner.owner.collection.loadItemWithCount(owner.owner.filter, value,
				"command_new");
		target.onPause();
	}

}
