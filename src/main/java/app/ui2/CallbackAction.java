/*
 * A labeled action whose act asks the designer view to open a document with a null argument; the
 * cast gives that null the FlztArchive type for overload resolution.
 */
package app.ui2;

import app.designer.DesignerView;
import app.export.FlztArchive;
import app.ui.Drawable;
import app.ui.base.LabeledAction;

class CallbackAction extends LabeledAction
{
	final MainScreen2 form;
	private final DesignerView designer;

	CallbackAction(MainScreen2 form, String hint, Drawable icon, DesignerView designer)
	{
		super(hint, icon);
		this.form = form;
		this.designer = designer;
	}

	public void act()
	{
		designer.openDocument((FlztArchive)null);
	}
}
