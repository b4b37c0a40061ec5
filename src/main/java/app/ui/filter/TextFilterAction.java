/*
 * Trigger fired by the text panel's field and mode choice; it applies the filter and then
 * refreshes the panel.
 */
package app.ui.filter;

import app.ui.base.Trigger;

class TextFilterAction extends Trigger {

	final TextFilterPanel panel;
	
	TextFilterAction(TextFilterPanel panel) {
		this.panel = panel;
	}
	
	public void act() {
		panel.onApply();
		panel.update();
	}
	
}
