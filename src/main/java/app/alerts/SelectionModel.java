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
	public boolean hasIcon() {
		// In multi-select mode the icon shows only when an item past index 0 is selected;
		// otherwise it always shows.
		return multiSelect ? (this.getSelectedIndex() > 0) : true;
	}
}
