package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class PreferencesCommand extends LabeledAction
{
	final ToolbarPanel toolbar;
	private final ConversationView2 workspace;
	
	PreferencesCommand(final ToolbarPanel toolbar, final String title, final Drawable icon, final ConversationView2 workspace)
	{
		this.toolbar = toolbar;
		this.workspace = workspace;
		super(title,icon);
	}
	@Override
	public void act() {
		
		// The toolbar's document is null until setDocument runs. The dialog opens on the
		// conversation's backgroundManager.
		SettingsDialog.show(this.workspace.backgroundManager, this.toolbar.document);
	}
}
