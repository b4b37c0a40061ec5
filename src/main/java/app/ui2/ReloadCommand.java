package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class ReloadCommand extends LabeledAction
{
	final SettingsDialog owner;
	private final BackgroundManager store;
	
	ReloadCommand(final SettingsDialog owner, final Drawable icon, final BackgroundManager store)
	{
		this.owner = owner;
		this.store = store;
		super(icon);
	}
	@Override
	public void act() {
		// The task goes onto the static SettingsDialog.cache shared by every dialog, not run here.
		SettingsDialog.cache.add(new ReloadTask(this,store));
	}
}
