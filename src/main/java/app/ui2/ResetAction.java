/*
 * A labeled action whose act shows AboutDialog; the form field is kept but not read.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class ResetAction extends LabeledAction
{
	final MainScreen2 form;

	ResetAction(MainScreen2 form, String hint, Drawable icon)
	{
		super(hint, icon);
		this.form = form;
	}

	public void act()
	{
		AboutDialog.show();
	}
}
