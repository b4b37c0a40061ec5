package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

/**
 * Clears the chosen background, so the bundled one is used again.
 */
class ClearBackgroundCommand extends LabeledAction
{
	final SettingsDialog owner;
	private final BackgroundManager store;

	ClearBackgroundCommand(final SettingsDialog owner, final Drawable icon, final BackgroundManager store)
	{
		this.owner = owner;
		this.store = store;
		super(icon);
	}
	@Override
	public void act() {
		store.reset();
		owner.host.refreshPanels();
	}
}
