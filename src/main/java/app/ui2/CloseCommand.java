/*
 * Menu command that calls onIdle on the toolbar's current document, and does nothing while the
 * toolbar has no document.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class CloseCommand extends LabeledAction
{
	final ToolbarPanel toolbar;
	
	CloseCommand(final ToolbarPanel toolbar, final String title, final Drawable icon)
	{
		this.toolbar = toolbar;
		super(title,icon);
	}
	@Override
	public void act() {
		if (this.toolbar.document!=null)
		{	this.toolbar.document.onIdle();
		}
	}
}
