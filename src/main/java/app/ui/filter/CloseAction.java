/*
 * Button action that only refreshes the owning panel with update and leaves its filter as it is.
 */
package app.ui.filter;

import app.ui.base.LabeledAction;

class CloseAction extends LabeledAction {

	final FilterPanel panel;
	
	CloseAction(FilterPanel panel, String localizedName) {
		super(localizedName);
		this.panel = panel;
	}
	
	public void act() {
		panel.update();
	}

}
