package app.alerts;

import app.ui.ChoiceBox;

class SelectionModel extends ChoiceBox {
	final SelectionBridge bridge;
	private final boolean multiSelect;
	SelectionModel(SelectionBridge s, boolean showIcon, boolean multiSelect) {
		super(showIcon);
		this.bridge = s;
		this.multiSelect = multiSelect;
	}

	/** (@inheritDoc) */
	@Override
	public boolean isAllowed() {
		// With the mandatory flag the choice is complete only when an item past index 0 is
		// selected.
		return multiSelect ? (this.getSelectedIndex() > 0) : true;
	}
}
