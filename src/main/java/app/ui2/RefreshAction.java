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
		// Shows the launcher window again, with its recent entries refreshed.
		form.launcher.showWindow();
	}
}
