/*
 * A labeled action whose act shows SettingsDialog for the BackgroundManager it was built with,
 * passing null as the second argument.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class DeleteAction extends LabeledAction
{
	final MainScreen2 form;
	private final BackgroundManager background;

	DeleteAction(MainScreen2 form, String hint, Drawable icon, BackgroundManager background)
	{
		super(hint, icon);
		this.form = form;
		this.background = background;
	}

	public void act()
	{
		SettingsDialog.show(background, null);
	}
}
