package app.ui2;

import app.ui.base.Trigger;

class RefreshAction extends Trigger
{
	final MainScreen2 form;

	RefreshAction(MainScreen2 form)
	{
		this.form = form;
	}

	public void act()
	{
		// Reloads the form's settings each time the trigger fires.
		form.launcher.showWindow();
	}
}
