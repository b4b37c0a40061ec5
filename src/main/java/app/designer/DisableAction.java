/*
 * A labeled action whose act calls startSession(false) on the designer view it was built with.
 */
package app.designer;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class DisableAction extends LabeledAction {
	final DesignerView panel;

	DisableAction(DesignerView panel, Drawable label) {
		super(label);
		this.panel = panel;
	}

	@Override
	public void act() {
		panel.startSession(false);
	}
}
