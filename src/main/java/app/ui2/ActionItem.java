/*
 * A labeled action that opens form.fileChooser with an OpenListener, so the chosen file is opened
 * via form.openForm.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class ActionItem extends LabeledAction
{
	final MainScreen2 form;

	ActionItem(MainScreen2 form, String hint, Drawable tip)
	{
		super(hint, tip);
		this.form = form;
	}

	public void act()
	{
		form.fileChooser.open(new OpenListener(this));
	}
}
