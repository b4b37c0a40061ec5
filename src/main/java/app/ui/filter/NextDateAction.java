/*
 * Trigger for the next arrow that steps the date panel forward one unit through onModeChanged(1).
 */
package app.ui.filter;

import app.ui.base.Trigger;

class NextDateAction extends Trigger {

	final DateFilterPanel panel;
	
	NextDateAction(DateFilterPanel panel) {
		this.panel = panel;
	}
	
	public void act() {
		panel.onModeChanged(1);
	}
	
}
