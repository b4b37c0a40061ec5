/*
 * A labeled action that opens the file chooser with a PinListener for the chosen file.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class PinAction extends LabeledAction
{
	final MainScreen2 form;

	PinAction(MainScreen2 form, String hint, Drawable tip)
	{
		super(hint, tip);
		this.form = form;
	}

	public void act()
	{
		form.fileChooser.open(new PinListener(this));
	}
}
