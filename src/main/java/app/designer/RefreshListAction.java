package app.designer;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

import java.util.ArrayList;

class RefreshListAction extends LabeledAction {
	final DesignerView panel;
	private final ArrayList items;

	RefreshListAction(DesignerView panel, Drawable label, ArrayList items) {
		super(label);
		this.panel = panel;
		this.items = items;
	}

	@Override
	public void act() {
		// Shows the menu with the list reference stored at construction, so changes made to that list
		// later are included.
		panel.menuList.showForElement(panel.menuBar, items);
	}
}
