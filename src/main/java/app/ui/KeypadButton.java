package app.ui;

import app.text.FeatureFlags;

/**
 * Button with keypad icon that spawns a pop-up numeric entry widget.
 */
class KeypadButton extends InsetElement {

	// parent node
	final NumberField owner;

	KeypadButton(NumberField parent, Drawable item) {
		super(item);
		owner = parent;
	}

	/**
	 * Disabled only when assistance is off and FeatureFlags.alwaysOn() is true.
	 */
	@Override
	public boolean isEnabled() {
		// only if assistance is enabled in frame
		if (!NumberField.assistanceEnabled && FeatureFlags.alwaysOn())
			return false;
		else
			return true;
	}

	@Override
	public void onPress(ComponentPane pane, int mx, int my) {
		// One keypad is created lazily, using the first pressing pane's frame, and is shared by
		// all fields. Each press toggles it.
		if (NumberField.keypad == null)
			NumberField.keypad = new Keypad(pane.getWindow());
		if (NumberField.keypad.isShowing())
			NumberField.keypad.detachDialog();
		else
			NumberField.keypad.show(pane, owner, owner.bounds);
	}

}
