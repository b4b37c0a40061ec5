/*
 * Button action that commits the owning filter panel through onApply and then refreshes it with
 * update.
 */
package app.ui.filter;

import app.ui.base.LabeledAction;

class ApplyAction extends LabeledAction {

	final FilterPanel panel;
	
	ApplyAction(FilterPanel panel, String localizedName) {
		super(localizedName);
		this.panel = panel;
	}
	
	public void act() {
		panel.onApply();
		panel.update();
	}

}
