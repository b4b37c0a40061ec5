/*
 * Trigger stored as the launch configuration's style; running it shows the about dialog.
 */
package app.ui2;

import app.ui.base.Trigger;

class LaunchCallback extends Trigger
{
	final Launcher launcher;
	
	LaunchCallback(final Launcher application)
	{
		this.launcher = application;
		super();
	}
	@Override
	public void act() {
	
		AboutDialog.show();
	}
}
