/*
 * A labeled action whose act asks the window it was given to quit.
 */
package app.ui2;

import app.ui.BaseWindow;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class SendAction extends LabeledAction
{
	final MainScreen2 form;
	private final BaseWindow window;

	SendAction(MainScreen2 form, String hint, Drawable icon, BaseWindow window)
	{
		super(hint, icon);
		this.form = form;
		this.window = window;
	}

	public void act()
	{
		window.requestQuit();
	}
}
