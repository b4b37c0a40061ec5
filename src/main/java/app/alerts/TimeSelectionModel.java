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
	public boolean hasIcon() {
		// A checked field in multi-select mode hides the icon. TimeSelectionListener applies
		// changes only while hasIcon is true.
		return super.hasIcon() && (!multiSelect || !isChecked());
	}
}
