/*
 * A trigger bound to one TableView, enabled only while its overlay slot is focused, that hides the
 * overlay when acted on.
 */
package app.ui;

import app.ui.base.Trigger;

class OverlayController extends Trigger {
	final TableView table;
	
	OverlayController(TableView table) {
		this.table = table;
	}

	@Override
	public boolean isEnabled() {
		return table.overlaySlot.focused;
	}
	
	@Override
	public void act() {
		table.hideOverlay();
	}	
}
