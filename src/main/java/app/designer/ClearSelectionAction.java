/*
 * A labeled action whose act calls the designer view's save method with a null trigger.
 */
package app.designer;

import app.ui.Drawable;
import app.ui.base.LabeledAction;
import app.ui.base.Trigger;

class ClearSelectionAction extends LabeledAction {
	final DesignerView panel;

	ClearSelectionAction(DesignerView panel, Drawable label) {
		super(label);
		this.panel = panel;
	}

	@Override
	public void act() {
		panel.save((Trigger)null);
	}
}
