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
		// The task is handed to the static SettingsDialog.backgroundChooser, shared by every dialog.
		SettingsDialog.backgroundChooser.open(new ReloadTask(this,store));
	}
}
