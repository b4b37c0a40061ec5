package app.ui;

import app.ui.base.Trigger;

class OverlayController extends Trigger {
	final TableView table;
	
	OverlayController(TableView table) {
		this.table = table;
	}

	@Override
	public boolean isEnabled() {
		return table.overlay2.focused;
	}
	
	@Override
	public void act() {
		table.hideOverlay();
	}	
}
