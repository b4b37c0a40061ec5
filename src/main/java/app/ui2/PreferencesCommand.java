package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class PreferencesCommand extends LabeledAction
{
	final ToolbarPanel toolbar;
	private final ConversationView2 launcher;
	
	PreferencesCommand(final ToolbarPanel toolbar, final String title, final Drawable icon, final ConversationView2 launcher)
	{
		this.toolbar = toolbar;
		this.launcher = launcher;
		super(title,icon);
	}
	@Override
	public void act() {
		
		// The toolbar's document is null until setDocument runs. The dialog opens on the
		// conversation's headerView.
		SettingsDialog.show(this.launcher.headerView, this.toolbar.document);
	}
}
