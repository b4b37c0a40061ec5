package app.alerts;

import app.calendar.DateKind;
import app.ui.DateField;

class TimeSelectionModel extends DateField {
	final TimeSelectionBridge bridge;
	private final boolean multiSelect;

	TimeSelectionModel(TimeSelectionBridge bridge, DateKind style, boolean multiSelect) {
		super(style);
		this.bridge = bridge;
		this.multiSelect = multiSelect;
	}

	/** (@inheritDoc) */
	@Override
	public boolean isAllowed() {
		// With the mandatory flag a blank date is incomplete. A blank date is still valid (hasIcon),
		// so TimeSelectionListener stores its clearing.
		return super.hasIcon() && (!multiSelect || !isChecked());
	}
}
