/*
 * Toolbar action that opens a picker of counts from 1 to 90 at the menu button, marked at the
 * collection's current item count; DaySelectionMenu then loads the chosen number.
 */
package app.ui2;

import app.text.Messages;
import app.ui.Drawable;
import app.ui.GameBoardView;
import app.ui.base.LabeledAction;

class NewCommandAction extends LabeledAction {
	final CollectionToolbar owner;
	private final HostView target;

	NewCommandAction(CollectionToolbar owner, String s, Drawable b,
			HostView target) {
		super(s, b);
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void act() {
		GameBoardView.show(owner.menuButton, new DaySelectionMenu(this, 10,
				Messages.get("command_new_multiple"), new int[] { 1, 3, 6, 9,
						30, 60, 90 }, target)
				.setMarked(owner.collection.countItems()));
	}

}
