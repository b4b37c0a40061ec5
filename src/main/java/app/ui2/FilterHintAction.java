/*
 * Icon action that shows the filter list's popup list for its hint field, filled with the current
 * rows.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class FilterHintAction extends LabeledAction {
	
	final FilterList list;
	
	FilterHintAction(FilterList app, Drawable icon) {
		super(icon);
		list = app;
	}

	@Override public void act() {
		list.popupList.showForElement(list.hint, list.rows);
	}

}
