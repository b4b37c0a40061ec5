/*
 * A labeled action that shows the list widget for its entries at form.menuBar.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.ListWidget;
import app.ui.base.LabeledAction;

import java.util.ArrayList;

class StartAction extends LabeledAction
{
	final MainScreen2 form;
	final ListWidget list;
	private final ArrayList entries;

	StartAction(MainScreen2 form, Drawable icon, ListWidget list, ArrayList entries)
	{
		super(icon);
		this.form = form;
		this.list = list;
		this.entries = entries;
	}

	public void act()
	{
		// Both hints are hidden and dropped the first time; this assumes helpHint is set whenever
		// startHint is.
		if (form.startHint != null)
		{
			form.helpHint.setActive(false);
			form.startHint.setActive(false);
			form.startHint = null;
			form.helpHint = null;
		}
		list.showForElement(form.menuBar, entries);
	}
}
