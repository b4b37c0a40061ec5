/*
 * Toolbar action that asks the current collection to load a new item through the owner's filter.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class CommandAction extends LabeledAction {
	final CollectionToolbar owner;
	private final HostView target;

	CommandAction(CollectionToolbar owner, Drawable b, HostView target) {
		super(b);
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void act() {
		if (owner.collection != null) {
			owner.collection.loadItem(owner.filter, "command_new");
		}
	}

	@Override
	public boolean isEnabled() {
		// Enabled only with a collection loaded and either the target view pinned or the
		// collection's source writable.
		return owner.collection != null && (target.isPinned || owner.collection.getSource().isWritable());
	}

}
