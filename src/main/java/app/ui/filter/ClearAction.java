/*
 * Button action that resets the owning panel's filter through onClear and then refreshes it with
 * update.
 */
package app.ui.filter;

import app.ui.base.LabeledAction;

class ClearAction extends LabeledAction {

	final FilterPanel panel;
	
	ClearAction(FilterPanel panel, String localizedName) {
		super(localizedName);
		this.panel = panel;
	}
	
	public void act() {
		panel.onClear();
		panel.update();
	}

}
