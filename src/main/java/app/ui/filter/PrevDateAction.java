/*
 * Trigger for the previous arrow that steps the date panel back one unit through
 * onModeChanged(-1).
 */
package app.ui.filter;

import app.ui.base.Trigger;

class PrevDateAction extends Trigger {

	final DateFilterPanel panel;
	
	PrevDateAction(DateFilterPanel panel) {
		this.panel = panel;
	}
	
	public void act() {
		panel.onModeChanged(-1);
	}
	
}
