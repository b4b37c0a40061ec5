/*
 * A trigger that is enabled only while the view has a mode other than its default, and whose act
 * clears the mode to null.
 */
package app.designer;

import app.ui.base.Trigger;

class DeselectAction extends Trigger {
	final DesignerView panel;

	DeselectAction(DesignerView panel) {
		super();
		this.panel = panel;
	}

	@Override
	public boolean isEnabled() {
		return panel.currentMode != null && (panel.currentMode != panel.defaultMode);
	}

	@Override
	public void act() {
		panel.setMode(null);
	}
}
