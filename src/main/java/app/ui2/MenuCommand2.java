/*
 * Command behind the toolbar menu button that pops up the list widget at toolbar.menuButton with
 * the items the toolbar built. The button is read only when the command runs, because ToolbarPanel
 * assigns it after creating this command.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.ListWidget;
import app.ui.base.LabeledAction;
import java.util.ArrayList;

class MenuCommand2 extends LabeledAction
{
	final ToolbarPanel toolbar;
	private final ListWidget menuBuilder;
	private final ArrayList items;
	MenuCommand2(final ToolbarPanel toolbar, final Drawable icon, final ListWidget menuBuilder, final ArrayList menuItems)
	{
		this.toolbar = toolbar;
		this.menuBuilder = menuBuilder;
		this.items = menuItems;
		super(icon);
	}
	@Override
	public void act() {
		this.menuBuilder.showForElement(this.toolbar.menuButton, this.items);
	}
}
