/*
 * Menu command that opens the info panel for whichever document the toolbar holds at the moment
 * the command runs.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class AboutCommand extends LabeledAction
{
	final ToolbarPanel toolbar;
	
	AboutCommand(final ToolbarPanel toolbar, final String title, final Drawable icon)
	{
		this.toolbar = toolbar;
		super(title,icon);
	}
	@Override
	public void act() {
		InfoPanel.showInfo(this.toolbar.document);
	}
}
